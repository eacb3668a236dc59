package E;

/** Something that can be released. */
public interface Releasable {
    void release();
}
