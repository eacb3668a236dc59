package J2;

import android.os.StrictMode;
import app.dispatch.TaskRunner;
import java.util.concurrent.ThreadFactory;

/**
 * Thread factory: each thread applies priority {@code c} and, when not null, the StrictMode policy
 * {@code d} before it runs its task (TaskRunner op 9).
 */
public class PriorityThreadFactory implements ThreadFactory {
    public final int c;
    public final StrictMode.ThreadPolicy d;

    public PriorityThreadFactory(int c, StrictMode.ThreadPolicy d) {
        this.c = c;
        this.d = d;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new TaskRunner(this, runnable, 9));
    }
}
