package G;

import android.os.HandlerThread;
import java.util.concurrent.Executor;

/** Camera pipe: its state {@code state}, worker thread {@code f} (may be null) and executor {@code d}. */
public class CameraPipe {
    public final k0.PipeState state;
    public final HandlerThread f;
    public final Executor d;

    public CameraPipe(k0.PipeState state, HandlerThread f, Executor d) {
        this.state = state;
        this.f = f;
        this.d = d;
    }
}
