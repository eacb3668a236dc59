package A;

import java.util.HashMap;

/** Registry of use-case entries keyed by {@code G.u_2}; {@code q} is read and changed only under {@code k}. */
public class e1_2 {
    public final Object k = new Object();
    public final HashMap<Object, Object> q = new HashMap<>();
}
