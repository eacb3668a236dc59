package G;

/** State. */
public interface g0_2 {
}
