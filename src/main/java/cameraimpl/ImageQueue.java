package cameraimpl;

import android.view.Surface;
import camera.CapturedImage;
import java.util.concurrent.Executor;

/** Image reader: a surface that fills a queue of images. */
public interface ImageQueue {
    void close();

    int getHeight();

    int getImageFormat();

    int getMaxImages();

    CapturedImage acquireLatestImage();

    CapturedImage acquireNextImage();

    void release();

    Surface getSurface();

    int getWidth();

    void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);
}
