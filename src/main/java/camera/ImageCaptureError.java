package camera;

/** Capture failure with an error code. */
public class ImageCaptureError extends Exception {
    public final int code;

    public ImageCaptureError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
