package common;

/** Object factory, built with a kind (11: the uploader's). */
public class ObjectFactory {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }
}
