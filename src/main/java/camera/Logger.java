package camera;

/** Camera debug log. */
public final class Logger {
    public static void debug(String tag, String message) {
        G.e.v(tag, message);
    }
}
