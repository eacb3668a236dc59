package threading;

import android.os.Handler;
import executors.HandlerExecutor;
import java.util.concurrent.Executor;
import kotlin.Lazy;
import kotlin.LazyKt;

/** The camera thread: its handler, and an executor on it made when first used. */
public class CameraThreads {
    private final Handler handler;
    public final Lazy<Executor> executor;

    public CameraThreads(Handler handler) {
        this.handler = handler;
        this.executor = LazyKt.lazy(() -> new HandlerExecutor(handler));
    }

    public Handler handler() {
        return handler;
    }
}
