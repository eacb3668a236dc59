package camera;

import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageQueue;
import flutter.platform.ChannelAdapter;

/** Forwards "image available" from a wrapped source to the listener, naming the wrapper as the queue. */
public class ListenerRelay implements ImageAvailableListener {
    private final ChannelAdapter wrapper;
    private final ImageAvailableListener listener;

    public ListenerRelay(ChannelAdapter wrapper, ImageAvailableListener listener, int kind) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageQueue queue) {
        listener.onImageAvailable(wrapper);
    }
}
