package I2;

/**
 * Optional provider, used as its own lock: {@code b} holds the sentinel {@code d} until its
 * delegate is provided, and {@code a} the handler waiting for it.
 */
public class OptionalProvider {
    public static final s3.BindingProvider d = () -> null;
    public C1.DeferredHandler a;
    public s3.BindingProvider b = d;

    public OptionalProvider(C1.DeferredHandler a) {
        this.a = a;
    }
}
