package G;

/** Item handed to observers. */
public interface u0_2 {
}
