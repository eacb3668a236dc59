package imagecapture;

import camera.ImageCaptureError;

/** A failed capture request: its capture config id and the error. */
public class RequestFailure {
    public final int captureConfigId;
    public final ImageCaptureError error;

    public RequestFailure(int captureConfigId, ImageCaptureError error) {
        this.captureConfigId = captureConfigId;
        this.error = error;
    }
}
