package s3;

/** Caching holder: the first get() runs the source {@code k} once and keeps its value in {@code l}. */
public class CachingProvider implements BindingProvider {
    /** Marker meaning "not yet created". */
    public static final Object m = new Object();
    public volatile Object l = m;
    public BindingProvider k;

    @Override
    public Object get() {
        Object value = l;
        if (value == m) {
            synchronized (this) {
                value = l;
                if (value == m) {
                    value = k.get();
                    l = value;
                    k = null;
                }
            }
        }
        return value;
    }
}
