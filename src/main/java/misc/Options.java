package misc;

/** Options, built with a kind (11: the uploader's). */
public class Options {
    public final int kind;

    public Options(int kind) {
        this.kind = kind;
    }
}
