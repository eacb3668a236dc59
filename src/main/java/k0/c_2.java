package k0;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pipe state: {@code j} is set once it shuts down; the tracker {@code e_2}, the camera-id source
 * {@code f} and the lazy resource {@code a}.
 */
public class c_2 {
    public final AtomicBoolean j = new AtomicBoolean();
    public final r.d_2 e_2;
    public final r.F_2 f;
    public final kotlin.Lazy<?> a;

    public c_2(r.d_2 e_2, r.F_2 f, kotlin.Lazy<?> a) {
        this.e_2 = e_2;
        this.f = f;
        this.a = a;
    }
}
