package keyboard;

import android.view.KeyEvent;
import keydata.KeyResponder;

/** Holds the key responders and hands each key event to all of them. */
public class KeyboardManager {
    public final KeyResponder[] responders;

    public KeyboardManager(KeyResponder... responders) {
        this.responders = responders;
    }

    /** Returns whether any responder handled the event. */
    public boolean handleEvent(KeyEvent event) {
        boolean[] handled = {false};
        for (KeyResponder responder : responders) {
            responder.handleEvent(event, h -> handled[0] |= h);
        }
        return handled[0];
    }
}
