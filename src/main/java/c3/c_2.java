package c3;

/** Holder whose {@code l} is a completion (task side) or a message channel (key-event side). */
public class c_2 {
    public Object l;

    public c_2(Object l) {
        this.l = l;
    }
}
