package M;

import java.util.HashSet;
import java.util.Set;

/**
 * Release tracker, guarded by {@code lock}: the open entries {@code c}, and the completer
 * {@code e_2} of the release future {@code d}.
 */
public class ReleaseTracker {
    public final Object lock = new Object();
    public final Set<E_2> c = new HashSet<>();
    public q0.Completer e_2;
    public Object d;
}
