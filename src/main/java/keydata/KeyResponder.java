package keydata;

import android.view.KeyEvent;

/** Key responder: handles a key event and tells the callback whether it did. */
public interface KeyResponder {
    void a(KeyEvent event, M.S_2 callback);
}
