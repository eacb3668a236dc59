package I2;

import java.util.HashSet;
import java.util.Set;

/**
 * Lazily filled set, used as its own lock: providers queue unevaluated in {@code providers} until the
 * value set {@code b} exists.
 */
public class LazySet {
    public final Set<Object> providers = new HashSet<>();
    public Set<Object> b;
}
