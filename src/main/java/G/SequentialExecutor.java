package G;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Sequential executor over a pool: one task on the pool runs the queued tasks in turn
 * until the queue is empty, so work accepted before the pool shuts down still runs.
 */
public class SequentialExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService pool;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean draining;

    public SequentialExecutor(ExecutorService pool) {
        this.pool = pool;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            queue.add(command);
            if (!draining) {
                // Set first: a pool that runs the drain in this thread clears it again.
                draining = true;
                try {
                    pool.execute(this::drain);
                } catch (RuntimeException rejected) {
                    draining = false;
                    throw rejected;
                }
            }
        }
    }

    private void drain() {
        while (true) {
            Runnable task;
            synchronized (lock) {
                task = queue.poll();
                if (task == null) {
                    draining = false;
                    return;
                }
            }
            // A failing task does not stop the ones queued after it.
            try {
                task.run();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
