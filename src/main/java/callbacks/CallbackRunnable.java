package callbacks;

import android.graphics.Typeface;
import androidx.core.provider.FontsContractCompat;
import app.renderer.SurfaceHandler;

/** Hands a loaded typeface to the font request callback the handler holds. */
public class CallbackRunnable implements Runnable {
    private final SurfaceHandler handler;
    private final Typeface typeface;

    public CallbackRunnable(SurfaceHandler handler, Typeface typeface, int kind) {
        this.handler = handler;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        ((FontsContractCompat.FontRequestCallback) handler.target).onTypefaceRetrieved(typeface);
    }
}
