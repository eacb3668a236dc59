package M;

/** Told whether a key event was handled. */
public interface KeyHandledCallback {
    void onKeyEventHandled(boolean handled);
}
