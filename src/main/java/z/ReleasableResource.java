package z;

/** Resource that may be released once, guarded by {@code lock}: {@code d} tells whether it was. */
public class ReleasableResource {
    /** What the resource holds: {@code e_2} provides the part released with release(). */
    public static final class Parts {
        public final s3.BindingProvider e_2;

        public Parts(s3.BindingProvider e_2) {
            this.e_2 = e_2;
        }
    }

    public final Parts a;
    public final Object lock = new Object();
    public boolean d;

    public ReleasableResource(Parts a) {
        this.a = a;
    }
}
