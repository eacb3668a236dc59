package events;

import android.content.Context;

/** The event store under the name the plugin side uses. */
public class EventStore extends scheduling.EventStore {
    public EventStore(Context context) {
        super(context);
    }
}
