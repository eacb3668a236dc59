package G;

/** Image proxy; d() gives its planes. */
public interface p0_2 extends AutoCloseable {
    Object[] d();
}
