package G;

/** Something released or closed with a(). */
public interface F0_2 {
    void a();
}
