/*
 * Stores a thread configuration next to fixed pool numbers and a thread count derived from the
 * device's processor count.
 */
package app.dispatch;

import z.w_2;

/**
 * Holds the thread configuration together with the pool settings derived from it.
 */
public final class ThreadPoolConfig {
    public final int threadCount;
    public final int fixedThreadCount;
    public final w_2 config;
    public final int parallelism;
    public final int threadPriority;

    public ThreadPoolConfig(w_2 threadConfig) {
        // A null threadConfig throws here, before any field is set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(threadConfig, "threadConfig");
        this.config = threadConfig;
        // Two fewer than the available processors, but never below 4: 8 processors give 6, and 4
        // processors give 4.
        this.threadCount = Math.max(4, Runtime.getRuntime().availableProcessors() - 2);
        this.fixedThreadCount = 4;
        this.parallelism = -3;
        this.threadPriority = -1;
    }
}
