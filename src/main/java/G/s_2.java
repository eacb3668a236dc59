package G;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** Sequential executor over the pool {@code l}: each task starts after the previous one ended. */
public class s_2 implements Executor {
    public final Object k = new Object();
    public final ExecutorService l;
    private CompletableFuture<Void> last = CompletableFuture.completedFuture(null);

    public s_2(ExecutorService l) {
        this.l = l;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (k) {
            last = last.exceptionally(failure -> null).thenRunAsync(command, l);
        }
    }
}
