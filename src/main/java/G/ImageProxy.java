package G;

/** Image proxy; d() gives its planes. */
public interface ImageProxy extends AutoCloseable {
    Object[] d();
}
