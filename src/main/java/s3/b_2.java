package s3;

/** Binding provider. */
public interface b_2 {
    Object get();
}
