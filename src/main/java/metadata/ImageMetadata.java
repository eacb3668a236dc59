package metadata;

import cameraimpl.TagBundle;

/** Image metadata: a source reference, the tags and the timestamp. */
public class ImageMetadata {
    public final Object source;
    public final TagBundle tagBundle;
    public final long timestamp;

    public ImageMetadata(Object source, TagBundle tagBundle, long timestamp) {
        this.source = source;
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
    }
}
