package E;

/** Something released with b(). */
public interface i_2 {
    void b();
}
