package androidx.lifecycle;

/** View model. */
public class I_2 {
}
