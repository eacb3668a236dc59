package J3;

/** Method call: name {@code a} and arguments {@code b}. */
public class m_2 {
    public final String a;
    public final Object b;

    public m_2(String a, Object b) {
        this.a = a;
        this.b = b;
    }
}
