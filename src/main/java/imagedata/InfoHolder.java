/*
 * Wraps image metadata; getTimestamp reads the timestamp from the held ImageMetadata on each call.
 */
package imagedata;

import metadata.ImageMetadata;

/** Image info. */
public class InfoHolder {
    public final ImageMetadata metadata;

    public InfoHolder(ImageMetadata metadata) {
        this.metadata = metadata;
    }

    public long getTimestamp() {
        return metadata.timestamp;
    }
}
