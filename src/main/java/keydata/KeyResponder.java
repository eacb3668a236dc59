package keydata;

import android.view.KeyEvent;

/** Key responder: handles a key event and tells the callback whether it did. */
public interface KeyResponder {
    void handleEvent(KeyEvent event, M.KeyHandledCallback callback);
}
