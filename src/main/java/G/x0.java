package G;

/** Consumer of a {@code P0_2}. */
public interface x0 {
    void accept(P0_2 value);
}
