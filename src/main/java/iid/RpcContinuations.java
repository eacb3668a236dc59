package iid;

import tasks.TaskContinuation;

/** Continuations of RPC results. */
public final class RpcContinuations {
    /** The reply bundle of a successful RPC; a failed one's error is rethrown. */
    public static final TaskContinuation UNWRAP = task -> task.getResult();
}
