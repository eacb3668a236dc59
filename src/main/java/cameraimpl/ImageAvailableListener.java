package cameraimpl;

/** Told when a queue has an image to acquire. */
public interface ImageAvailableListener {
    void onImageAvailable(ImageQueue queue);
}
