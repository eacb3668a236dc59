package keydata;

import android.view.KeyEvent;
import java.util.HashMap;

/**
 * Tracks pressed keys: physical key to logical key, both in Flutter's Android plane
 * (0x1100000000 plus the scan code or key code); a key without a scan code is known by its key
 * code. It handles no event, so keys nothing else handles, such as back, reach the activity.
 */
public class EmbedderKeyResponder implements KeyResponder {
    private static final long ANDROID_PLANE = 0x1100000000L;

    public final HashMap<Long, Long> pressedKeys = new HashMap<>();

    @Override
    public void handleEvent(KeyEvent event, M.KeyHandledCallback callback) {
        long physicalKey = ANDROID_PLANE | (event.getScanCode() != 0 ? event.getScanCode() : event.getKeyCode());
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                pressedKeys.put(physicalKey, ANDROID_PLANE | event.getKeyCode());
                callback.onKeyEventHandled(false);
                return;
            case KeyEvent.ACTION_UP:
                pressedKeys.remove(physicalKey);
                callback.onKeyEventHandled(false);
                return;
            default:
                callback.onKeyEventHandled(false);
        }
    }
}
