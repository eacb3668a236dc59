package fonts;

import androidx.core.provider.FontsContractCompat;
import app.renderer.SurfaceHandler;

/** Reports a failed font request's status to the font request callback the handler holds. */
public class FailureRunnable implements Runnable {
    private final SurfaceHandler handler;
    private final int status;

    public FailureRunnable(SurfaceHandler handler, int status) {
        this.handler = handler;
        this.status = status;
    }

    @Override
    public void run() {
        ((FontsContractCompat.FontRequestCallback) handler.target).onTypefaceRequestFailed(status);
    }
}
