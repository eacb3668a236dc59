// Stand-in for Firebase's com.google.firebase.concurrent.ExecutorsRegistrar: the shared scheduled
// executors, each made on first use: a for background work, b for light work, c for blocking work.
package com.google.firebase.concurrent;

import I2.o_2;
import java.util.concurrent.Executors;

public final class ExecutorsRegistrar {
    private static final int CORES = Runtime.getRuntime().availableProcessors();

    public static final o_2 a = executor("Firebase Background", Math.max(2, CORES - 1));
    public static final o_2 b = executor("Firebase Lite", CORES);
    public static final o_2 c = executor("Firebase Blocking", 4);

    private static o_2 executor(String name, int threads) {
        return new o_2(() -> Executors.newScheduledThreadPool(threads, task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        }));
    }
}
