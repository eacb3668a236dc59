package camera;

/** Helpers for enums coded as ints 1..n. */
public final class UnboxedEnums {
    /** The codes of an n-constant enum: 1..n. */
    public static int[] values(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
