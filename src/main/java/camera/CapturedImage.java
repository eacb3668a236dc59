package camera;

import imagedata.InfoHolder;

/** A captured image: its size and its info (tags and timestamp). */
public interface CapturedImage {
    int getWidth();

    int getHeight();

    InfoHolder getInfo();
}
