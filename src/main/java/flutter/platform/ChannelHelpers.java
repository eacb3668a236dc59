package flutter.platform;

/** Helpers of the platform channel parsers. */
public final class ChannelHelpers {
    public static String concat(String a, String b) {
        return a + b;
    }

    /** Brightness.light is 1, Brightness.dark 2; 0 stays free for "unset". */
    public static int parseBrightness(String name) throws NoSuchFieldException {
        switch (name) {
            case "Brightness.light":
                return 1;
            case "Brightness.dark":
                return 2;
            default:
                throw new NoSuchFieldException("No such Brightness: " + name);
        }
    }
}
