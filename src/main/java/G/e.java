package G;

import android.util.Log;

/** Logging facade over android.util.Log. */
public final class e {
    public static int l(String tag, String message) {
        return Log.e(tag, message);
    }

    public static int v(String tag, String message) {
        return Log.d(tag, message);
    }

    public static int U(String tag, String message, Throwable error) {
        return Log.w(tag, message, error);
    }
}
