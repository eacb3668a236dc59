package z;

import android.content.Context;

/** Holder of the application Context. */
public class u_2 {
    public final Context context;

    public u_2(Context context) {
        this.context = context;
    }
}
