package L;

/** Processing request: its id {@code a} and its pending capture {@code h}. */
public class n_2 {
    public final int a;
    public final p h;

    public n_2(int a, p h) {
        this.a = a;
        this.h = h;
    }
}
