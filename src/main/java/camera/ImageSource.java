package camera;

import cameraimpl.ImageQueue;

/** The image reader an image queue wraps; it offers the same calls. */
public interface ImageSource extends ImageQueue {
}
