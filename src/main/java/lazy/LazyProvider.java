package lazy;

/** Provides an instance, made when first asked for. */
public interface LazyProvider {
    Object get();
}
