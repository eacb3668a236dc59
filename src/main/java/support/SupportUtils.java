/*
 * Makes StateHolder instances from an int, and checks that the caller runs on the main looper's
 * thread.
 */
package support;

import android.os.Looper;
import flow.StateHolder;

/** State-holder factory and main-thread check. */
public class SupportUtils {
    public static StateHolder newState(int initial) {
        return new StateHolder(initial);
    }

    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
