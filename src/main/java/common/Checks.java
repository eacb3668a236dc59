/*
 * Precondition helper: notNull returns its argument unchanged and throws NullPointerException on
 * null.
 */
package common;

/** Preconditions. */
public final class Checks {
    public static <T> T notNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
