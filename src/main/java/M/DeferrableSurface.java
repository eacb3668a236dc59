package M;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Deferrable surface: {@code terminationFuture} finishes when it terminates; {@code closed} and
 * {@code useCount} are guarded by {@code lock}. Counts the surfaces alive and in use.
 */
public class DeferrableSurface {
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();
    public static final AtomicInteger USED_COUNT = new AtomicInteger();
    public final CompletableFuture<Object> terminationFuture = new CompletableFuture<>();
    public final Object lock = new Object();
    public boolean closed;
    public int useCount;

    public DeferrableSurface() {
        TOTAL_COUNT.incrementAndGet();
    }

    /** Logs the global counts after {@code event}. */
    public void printGlobalDebugCounts(String event, int total, int used) {
        camera.Logger.debug("DeferrableSurface", event + " [total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + ")");
    }
}
