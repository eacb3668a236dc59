package J2;

import android.os.StrictMode;

/** Thread settings: priority {@code c} and, when not null, the StrictMode policy {@code d}. */
public class a_2 {
    public final int c;
    public final StrictMode.ThreadPolicy d;

    public a_2(int c, StrictMode.ThreadPolicy d) {
        this.c = c;
        this.d = d;
    }
}
