package M;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Deferrable surface: {@code e_2} finishes when it terminates; {@code c} (closed) and {@code b}
 * (use count) are guarded by {@code a_3}. Counts surfaces alive ({@code m}) and in use ({@code l}).
 */
public class DeferrableSurface {
    public static final AtomicInteger m = new AtomicInteger();
    public static final AtomicInteger l = new AtomicInteger();
    public final CompletableFuture<Object> e_2 = new CompletableFuture<>();
    public final Object a_3 = new Object();
    public boolean c;
    public int b;

    public DeferrableSurface() {
        m.incrementAndGet();
    }

    /** Logs the global counts after {@code event}. */
    public void e(String event, int total, int used) {
        camera.Logger.debug("DeferrableSurface", event + " [total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + ")");
    }
}
