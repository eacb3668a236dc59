package z;

import android.content.Context;

/** Holder of the application Context. */
public class u_2 {
    public final Context a;

    public u_2(Context a) {
        this.a = a;
    }
}
