package U2;

/** Provider: the binding provider under another name. */
public interface a_2 extends s3.b_2 {
}
