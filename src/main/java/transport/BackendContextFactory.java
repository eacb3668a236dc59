package transport;

import android.content.Context;

/** Makes transport backend contexts from the app's Context and the backend settings. */
public class BackendContextFactory {
    public final Context context;
    public final BackendSettings settings;

    public BackendContextFactory(Context context, BackendSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
