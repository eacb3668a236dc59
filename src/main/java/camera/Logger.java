/*
 * Static helpers that pass a camera tag and message straight to android.util.Log at the debug,
 * error and warning levels.
 */
package camera;

import android.util.Log;

/** Camera log over android.util.Log. */
public final class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
