package L;

import java.util.concurrent.CompletableFuture;

/**
 * Pending capture of a request: {@code g} marks it aborted, {@code captureFuture} finishes when the
 * image is captured, a() marks it complete.
 */
public class PendingCapture {
    public volatile boolean g;
    public final CompletableFuture<Object> captureFuture = new CompletableFuture<>();
    public final TakePictureRequest request;
    public boolean completed;

    public PendingCapture(TakePictureRequest request) {
        this.request = request;
    }

    public void a() {
        completed = true;
    }
}
