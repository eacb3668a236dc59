package iid;

import java.util.concurrent.Executor;

/** Executors of RPC continuations. */
public final class RpcExecutors {
    /** Runs on the thread that completes the task. */
    public static final Executor DIRECT = Runnable::run;
}
