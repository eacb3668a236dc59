/*
 * Checked exception carrying only a message about a failed capture.
 */
package G;

/** Image capture failure. */
public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message) {
        super(message);
    }
}
