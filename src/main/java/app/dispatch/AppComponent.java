/*
 * Builds a graph of bindings in which each field holds a provider made from this component and an
 * integer id, so every binding can reach back to the component, its container and its thread
 * settings. Ids 7 and 18 are wrapped in explicit s3.CachingProvider holders around an
 * A0.SwitchingProvider source. Id 4 stays a bare source, and every other id is made through A.e.l.
 * Each id from 0 to 23 is used exactly once across the 24 provider fields. getContext reads the
 * context out of the container and refuses to return null.
 */
package app.dispatch;

import android.content.Context;
import java.util.Objects;

import z.u_2;

/**
 * Dependency graph whose bindings are created on demand through providers selected by numeric id.
 */
public final class AppComponent {
    /**
     * Points at this same instance; it is assigned before any source is built, and every source is
     * given this instance.
     */
    public final AppComponent self;
    /**
     * Holds the context; getContext casts its l field to z.u_2, and any other type there throws
     * ClassCastException.
     */
    public final z3.h_2 container;
    public final ThreadPoolConfig threadConfig;
    public final s3.BindingProvider lazyFirst;
    public final s3.BindingProvider lazySecond;
    public final s3.BindingProvider lazyThird;
    /**
     * Binding for id 7, held in an explicit holder instead of being built through A.e.l.
     */
    public final s3.BindingProvider threadPoolProvider;
    public final s3.BindingProvider lazyFifth;
    public final s3.BindingProvider lazySixth;
    public final s3.BindingProvider lazySeventh;
    public final s3.BindingProvider lazyEighth;
    public final s3.BindingProvider lazyNinth;
    public final s3.BindingProvider lazyTenth;
    public final s3.BindingProvider lazyEleventh;
    public final s3.BindingProvider lazyTwelfth;
    public final s3.BindingProvider lazyThirteenth;
    /**
     * Binding for id 18, held in an explicit holder the same way as threadPoolProvider.
     */
    public final s3.BindingProvider dispatchProvider;
    public final s3.BindingProvider lazyFourteenth;
    public final s3.BindingProvider lazyFifteenth;
    public final s3.BindingProvider lazySixteenth;
    public final s3.BindingProvider lazySeventeenth;
    public final A0.SwitchingProvider lazyEighteenth;
    public final s3.BindingProvider lazyNineteenth;
    public final s3.BindingProvider lazyTwentieth;
    public final s3.BindingProvider lazyTwentyThird;
    public final s3.BindingProvider lazyTwentyFourth;
    public final s3.BindingProvider lazyTwentyFifth;

    public AppComponent(z3.h_2 container, ThreadPoolConfig threadConfig) {
        // Shared initial value that is put in the l field of both explicit holders below.
        Object uninitialized = s3.CachingProvider.m;
        self = this;
        this.container = container;
        this.threadConfig = threadConfig;
        // Ids do not follow field order: lazyFirst gets id 1 and lazySecond gets id 0, so find a
        // binding by its id, not by its field position.
        lazyFirst = A.e.l(this, 1);
        lazySecond = A.e.l(this, 0);
        lazyThird = A.e.l(this, 5);
        // Holder that creates its value on first use.
        A0.SwitchingProvider threadPoolSource = new A0.SwitchingProvider(this, 7);
        s3.CachingProvider threadPoolHolder = new s3.CachingProvider();
        // The holder gets the shared initial value in l and its source in k before it is stored in
        // the public field.
        threadPoolHolder.l = uninitialized;
        threadPoolHolder.k = threadPoolSource;
        threadPoolProvider = threadPoolHolder;
        lazyFifth = A.e.l(this, 8);
        lazySixth = A.e.l(this, 9);
        lazySeventh = A.e.l(this, 10);
        lazyEighth = A.e.l(this, 6);
        lazyNinth = A.e.l(this, 12);
        lazyTenth = A.e.l(this, 13);
        lazyEleventh = A.e.l(this, 11);
        lazyTwelfth = A.e.l(this, 17);
        lazyThirteenth = A.e.l(this, 16);
        // Same explicit-holder pattern as id 7, here with source id 18.
        A0.SwitchingProvider dispatchSource = new A0.SwitchingProvider(this, 18);
        s3.CachingProvider dispatchHolder = new s3.CachingProvider();
        dispatchHolder.l = uninitialized;
        dispatchHolder.k = dispatchSource;
        dispatchProvider = dispatchHolder;
        lazyFourteenth = A.e.l(this, 19);
        lazyFifteenth = A.e.l(this, 15);
        lazySixteenth = A.e.l(this, 20);
        lazySeventeenth = A.e.l(this, 14);
        // Kept as the bare A0.SwitchingProvider source with no caching holder, so the binding for id 4 is not
        // wrapped in an s3.CachingProvider marker holder.
        lazyEighteenth = new A0.SwitchingProvider(this, 4);
        lazyNineteenth = A.e.l(this, 3);
        lazyTwentieth = A.e.l(this, 2);
        lazyTwentyThird = A.e.l(this, 21);
        lazyTwentyFourth = A.e.l(this, 22);
        lazyTwentyFifth = A.e.l(this, 23);
    }

    /**
     * Throws through Objects.requireNonNull if the container has no context, so callers never receive null.
     */
    public final Context getContext() {
        // A container whose l field is not a z.u_2 fails here with ClassCastException before the
        // null check runs.
        Context context = ((u_2) this.container.l).context;
        Objects.requireNonNull(context);
        return context;
    }
}
