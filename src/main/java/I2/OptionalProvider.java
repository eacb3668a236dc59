package I2;

/**
 * Optional provider, used as its own lock: {@code b} holds the sentinel {@code EMPTY_PROVIDER} until its
 * delegate is provided, and {@code a} the handler waiting for it.
 */
public class OptionalProvider {
    public static final s3.BindingProvider EMPTY_PROVIDER = () -> null;
    public C1.DeferredHandler a;
    public s3.BindingProvider b = EMPTY_PROVIDER;

    public OptionalProvider(C1.DeferredHandler a) {
        this.a = a;
    }
}
