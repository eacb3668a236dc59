package flutter.platform;

/** Routes capture request results to their callbacks in {@code target}. */
public class CaptureResultRouter {
    public Object target;

    public CaptureResultRouter(Object target) {
        this.target = target;
    }
}
