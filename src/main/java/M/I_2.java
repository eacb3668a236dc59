package M;

/** Owner of a use-case registry. */
public class I_2 {
    public final A.e1_2 registry;

    public I_2(A.e1_2 registry) {
        this.registry = registry;
    }
}
