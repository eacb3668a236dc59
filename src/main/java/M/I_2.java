package M;

/** Owner of the use-case registry {@code a}. */
public class I_2 {
    public final A.e1_2 a;

    public I_2(A.e1_2 a) {
        this.a = a;
    }
}
