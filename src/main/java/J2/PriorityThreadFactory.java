package J2;

import android.os.StrictMode;
import app.dispatch.TaskRunner;
import java.util.concurrent.ThreadFactory;

/**
 * Thread factory: each thread applies the priority and, when not null, the StrictMode policy before
 * it runs its task (TaskRunner op 9).
 */
public class PriorityThreadFactory implements ThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public PriorityThreadFactory(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new TaskRunner(this, runnable, 9));
    }
}
