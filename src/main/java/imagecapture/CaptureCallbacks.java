/*
 * Holds the consumer given each RequestFailure, which pairs a capture config id with its
 * ImageCaptureError.
 */
package imagecapture;

import java.util.function.Consumer;

/** Callbacks of capture requests. */
public class CaptureCallbacks {
    public final Consumer<RequestFailure> errorConsumer;

    public CaptureCallbacks(Consumer<RequestFailure> errorConsumer) {
        this.errorConsumer = errorConsumer;
    }
}
