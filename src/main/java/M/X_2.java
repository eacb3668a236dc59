package M;

/** Observable with a constant value, held at once in {@code k.l}. */
public class X_2 {
    public final c3.c_2 k;

    public X_2(Object value) {
        this.k = new c3.c_2(value);
    }
}
