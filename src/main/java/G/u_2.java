package G;

/** Registry key, identified by {@code id}. */
public class u_2 {
    public final Object id;

    public u_2(Object id) {
        this.id = id;
    }
}
