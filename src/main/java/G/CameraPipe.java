package G;

import android.os.HandlerThread;
import java.util.concurrent.Executor;

/** Camera pipe: its state, its worker thread (may be null) and its executor. */
public class CameraPipe {
    public final k0.PipeState state;
    public final HandlerThread thread;
    public final Executor executor;

    public CameraPipe(k0.PipeState state, HandlerThread thread, Executor executor) {
        this.state = state;
        this.thread = thread;
        this.executor = executor;
    }
}
