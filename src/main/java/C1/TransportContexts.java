package C1;

/** Transport contexts. */
public final class TransportContexts {
    /** A builder of a transport context, at default priority. */
    public static A1.c_2 a() {
        A1.c_2 builder = new A1.c_2();
        builder.priority = M1.Priority.DEFAULT;
        return builder;
    }
}
