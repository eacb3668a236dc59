package z3;

/** App container; {@code l} holds the {@link z.u_2} that carries the application Context. */
public class h_2 {
    public Object l;

    public h_2(Object l) {
        this.l = l;
    }
}
