package M;

/** Told whether a key event was handled. */
public interface S_2 {
    void d(boolean handled);
}
