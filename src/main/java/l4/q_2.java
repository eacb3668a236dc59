package l4;

/** Holder of a reference {@code k}, as Kotlin's Ref.ObjectRef. */
public class q_2 {
    public Object k;
}
