package G;

/** Value handed to a {@code G.x0} consumer. */
public interface P0_2 {
}
