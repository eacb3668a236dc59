package l4;

import kotlin.jvm.internal.Intrinsics;

/** Not-null parameter check, naming the parameter in the failure. */
public final class g_2 {
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
