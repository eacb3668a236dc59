package G;

import android.os.HandlerThread;
import java.util.concurrent.Executor;

/** Camera pipe: its state {@code g}, worker thread {@code f} (may be null) and executor {@code d}. */
public class A_2 {
    public final k0.c_2 g;
    public final HandlerThread f;
    public final Executor d;

    public A_2(k0.c_2 g, HandlerThread f, Executor d) {
        this.g = g;
        this.f = f;
        this.d = d;
    }
}
