package G;

import android.os.HandlerThread;
import java.util.concurrent.Executor;

/** Camera pipe: its state {@code g}, worker thread {@code f} (may be null) and executor {@code d}. */
public class CameraPipe {
    public final k0.PipeState g;
    public final HandlerThread f;
    public final Executor d;

    public CameraPipe(k0.PipeState g, HandlerThread f, Executor d) {
        this.g = g;
        this.f = f;
        this.d = d;
    }
}
