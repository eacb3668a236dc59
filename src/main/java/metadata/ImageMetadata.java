package metadata;

import cameraimpl.TagBundle;

/** Image metadata: the tags and the timestamp. */
public class ImageMetadata {
    public final TagBundle tagBundle;
    public final long timestamp;

    public ImageMetadata(Object source, TagBundle tagBundle, long timestamp) {
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
    }
}
