package k0;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pipe state: {@code j} is set once it shuts down; the tracker {@code e_2}, the camera-id source
 * {@code f} and the lazy resource {@code a}.
 */
public class PipeState {
    public final AtomicBoolean j = new AtomicBoolean();
    public final r.d_2 e_2;
    public final r.CameraIdSource f;
    public final kotlin.Lazy<?> a;

    public PipeState(r.d_2 e_2, r.CameraIdSource f, kotlin.Lazy<?> a) {
        this.e_2 = e_2;
        this.f = f;
        this.a = a;
    }
}
