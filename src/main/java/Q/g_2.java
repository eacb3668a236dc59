package Q;

import java.util.Objects;

/** Not-null precondition. */
public final class g_2 {
    public static Object checkNotNull(Object value) {
        return Objects.requireNonNull(value);
    }
}
