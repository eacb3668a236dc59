package L;

import java.util.concurrent.CompletableFuture;

/**
 * Pending capture of the request {@code a_3}: {@code g} marks it aborted, {@code c} finishes when
 * the image is captured, a() marks it complete.
 */
public class PendingCapture {
    public volatile boolean g;
    public final CompletableFuture<Object> c = new CompletableFuture<>();
    public final TakePictureRequest a_3;
    public boolean completed;

    public PendingCapture(TakePictureRequest a_3) {
        this.a_3 = a_3;
    }

    public void a() {
        completed = true;
    }
}
