package k0;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pipe state: {@code closed} is set once it shuts down; its tracker, camera-id source and lazy
 * resource.
 */
public class PipeState {
    public final AtomicBoolean closed = new AtomicBoolean();
    public final r.d_2 tracker;
    public final r.CameraIdSource cameraIdSource;
    public final kotlin.Lazy<?> resource;

    public PipeState(r.d_2 tracker, r.CameraIdSource cameraIdSource, kotlin.Lazy<?> resource) {
        this.tracker = tracker;
        this.cameraIdSource = cameraIdSource;
        this.resource = resource;
    }
}
