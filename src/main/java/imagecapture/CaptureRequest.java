package imagecapture;

import java.util.List;

/** A capture request: its id and the tag its images carry. */
public class CaptureRequest {
    public final int id;
    public final String tagKey;
    public final List<Object> tagValues;

    public CaptureRequest(int id, String tagKey, List<Object> tagValues) {
        this.id = id;
        this.tagKey = tagKey;
        this.tagValues = tagValues;
    }
}
