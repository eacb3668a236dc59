/*
 * Singleton executor forwarding each task to one shared HandlerExecutor bound to the main looper's
 * handler.
 */
package J2;

import android.os.Handler;
import android.os.Looper;
import executors.HandlerExecutor;
import java.util.concurrent.Executor;

/** Executor that runs tasks on the main thread. */
public enum MainThreadExecutor implements Executor {
    INSTANCE;

    /**
     * Built once when the enum class loads and shared by every call.
     */
    private static final Executor MAIN = new HandlerExecutor(new Handler(Looper.getMainLooper()));

    @Override
    public void execute(Runnable command) {
        MAIN.execute(command);
    }
}
