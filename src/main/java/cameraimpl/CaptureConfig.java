package cameraimpl;

/** One capture configuration of a request, with its tags. */
public class CaptureConfig {
    public final TagBundle tagBundle;

    public CaptureConfig(TagBundle tagBundle) {
        this.tagBundle = tagBundle;
    }
}
