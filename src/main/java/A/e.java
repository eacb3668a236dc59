package A;

import app.dispatch.AppComponent;

/** Binding and text helpers. */
public final class e {
    /** Caching holder over the component's source for {@code id}. */
    public static s3.BindingProvider l(AppComponent component, int id) {
        s3.CachingProvider holder = new s3.CachingProvider();
        holder.k = new A0.SwitchingProvider(component, id);
        return holder;
    }

    public static String g(String a, Throwable b, String c, String d) {
        return a + b + c + d;
    }
}
