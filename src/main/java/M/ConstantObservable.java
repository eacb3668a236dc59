package M;

/** Observable with a constant value, held at once in {@code k.l}. */
public class ConstantObservable {
    public final c3.c_2 k;

    public ConstantObservable(Object value) {
        this.k = new c3.c_2(value);
    }
}
