package G;

/** Camera; b() gives its info. */
public interface n_2 {
    Object b();
}
