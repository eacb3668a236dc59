package M;

/** Camera; m() is its info. */
public interface E_2 {
    C_2 m();
}
