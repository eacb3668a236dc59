package iid;

import android.os.IBinder;

/** A messenger behind a binder of the IMessengerCompat interface. */
public class CompatMessenger {
    public final IBinder binder;

    public CompatMessenger(IBinder binder) {
        this.binder = binder;
    }
}
