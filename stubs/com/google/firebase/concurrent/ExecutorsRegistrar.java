// Stand-in for Firebase's com.google.firebase.concurrent.ExecutorsRegistrar: the shared scheduled
// executors, each made on first use: a for background work, b for light work, c for blocking work.
package com.google.firebase.concurrent;

import I2.Lazy;
import java.util.concurrent.Executors;

public final class ExecutorsRegistrar {
    private static final int CORES = Runtime.getRuntime().availableProcessors();

    public static final Lazy a = executor("Firebase Background", Math.max(2, CORES - 1));
    public static final Lazy b = executor("Firebase Lite", CORES);
    public static final Lazy c = executor("Firebase Blocking", 4);

    private static Lazy executor(String name, int threads) {
        return new Lazy(() -> Executors.newScheduledThreadPool(threads, task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        }));
    }
}
