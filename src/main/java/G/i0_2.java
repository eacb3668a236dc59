/*
 * Single shared instance of a state value with no fields.
 */
package G;

/** State constant. */
public final class i0_2 implements g0_2 {
    public static final i0_2 C_3 = new i0_2();
}
