package G;

/** Registry key, identified by {@code a}. */
public class u_2 {
    public final Object a;

    public u_2(Object a) {
        this.a = a;
    }
}
