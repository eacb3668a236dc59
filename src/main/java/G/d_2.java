package G;

/** Item handed to observers. */
public interface d_2 {
}
