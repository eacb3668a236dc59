package G;

/** Image capture failure. */
public class j0_2 extends Exception {
    public j0_2(String message) {
        super(message);
    }
}
