package Q;

import java.util.Objects;

/** Not-null precondition. */
public final class g_2 {
    public static Object c(Object value) {
        return Objects.requireNonNull(value);
    }
}
