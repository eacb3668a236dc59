package s3;

/** Binding provider. */
public interface BindingProvider {
    Object get();
}
