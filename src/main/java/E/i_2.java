package E;

/** Something released with release(). */
public interface i_2 {
    void release();
}
