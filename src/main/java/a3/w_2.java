package a3;

/** Multi-role: an on-disk capture callback, with the file {@code l} and the host result {@code m}. */
public class w_2 {
    public Object l;
    public Object m;

    public w_2(Object l, Object m) {
        this.l = l;
        this.m = m;
    }

    /** Replies a capture failure to the host result. */
    public void x(G.j0_2 error) {
        O3.s0_2.a(error, (O3.N_2) m);
    }
}
