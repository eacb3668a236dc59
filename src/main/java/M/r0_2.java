package M;

/** Result holding the value {@code a}. */
public class r0_2 {
    public final Object a;

    public r0_2(Object a) {
        this.a = a;
    }
}
