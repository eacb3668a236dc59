/*
 * A CameraCaptureSession with no device. Calls that submit requests throw IllegalStateException.
 * Preparing, stopping, aborting and closing do nothing. Queries report no device, no input surface
 * and no reprocessing.
 */
package w;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.view.Surface;
import java.util.List;

/** Capture session with no camera device behind it: it takes no requests and holds nothing to close. */
public class NoDeviceCaptureSession extends CameraCaptureSession {
    /**
     * Returns null, so callers that take the device from this session must handle its absence.
     */
    @Override
    public CameraDevice getDevice() {
        return null;
    }

    @Override
    public void prepare(Surface surface) {
    }

    @Override
    public void prepare(int maxCount, Surface surface) {
    }

    @Override
    public void tearDown(Surface surface) {
    }

    @Override
    public void finalizeOutputConfigurations(List outputConfigs) {
    }

    /**
     * Every submitting method throws instead of returning a sequence id, so callers never get an
     * id from this session.
     */
    @Override
    public int capture(CaptureRequest request, CaptureCallback listener, Handler handler) {
        throw new IllegalStateException("No camera device");
    }

    @Override
    public int captureBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) {
        throw new IllegalStateException("No camera device");
    }

    @Override
    public int setRepeatingRequest(CaptureRequest request, CaptureCallback listener, Handler handler) {
        throw new IllegalStateException("No camera device");
    }

    @Override
    public int setRepeatingBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler) {
        throw new IllegalStateException("No camera device");
    }

    /**
     * Nothing is ever repeating or in flight, so stopping and aborting have no work.
     */
    @Override
    public void stopRepeating() {
    }

    @Override
    public void abortCaptures() {
    }

    @Override
    public boolean isReprocessable() {
        return false;
    }

    /**
     * There is no reprocessing input, consistent with isReprocessable returning false.
     */
    @Override
    public Surface getInputSurface() {
        return null;
    }

    @Override
    public void close() {
    }
}
