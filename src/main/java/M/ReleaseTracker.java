package M;

import java.util.HashSet;
import java.util.Set;

/**
 * Release tracker, guarded by {@code lock}: the entries still releasing, and the completer of the
 * release future.
 */
public class ReleaseTracker {
    public final Object lock = new Object();
    public final Set<E_2> releasing = new HashSet<>();
    public q0.Completer completer;
    public Object future;
}
