package camera;

import android.util.Size;
import imagedata.InfoHolder;

/** An image presented with its own size and info instead of the wrapped image's. */
public class TaggedImage implements CapturedImage {
    private final Size size;
    private final InfoHolder info;

    public TaggedImage(CapturedImage image, Size size, InfoHolder info) {
        this.size = size;
        this.info = info;
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public InfoHolder getInfo() {
        return info;
    }
}
