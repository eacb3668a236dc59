/*
 * One-shot task guarded by its own monitor. setResult or setException completes it once.
 * continueWith returns a new task whose value the continuation computes on the given executor
 * after this one completes. Steps added before completion are queued and run afterwards.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A task: completes once with a result or a failure. */
public class PendingResult {
    /**
     * Continuation steps waiting for completion. The list is emptied when they are handed off to
     * run.
     */
    private final List<Runnable> whenComplete = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception failure;

    public synchronized boolean isSuccessful() {
        return complete && failure == null;
    }

    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        // A failed task throws from getResult, with the failure as the cause.
        if (failure != null) {
            throw new IllegalStateException(failure);
        }
        return result;
    }

    public void setResult(Object value) {
        complete(value, null);
    }

    public void setException(Exception e) {
        complete(null, e);
    }

    private void complete(Object value, Exception e) {
        List<Runnable> run;
        synchronized (this) {
            // A second completion of either kind throws, and the first result stays.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            failure = e;
            // The steps are copied and run after the lock is released.
            run = new ArrayList<>(whenComplete);
            whenComplete.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
    }

    /** A task completed on the executor with the continuation's value once this one completes. */
    public PendingResult continueWith(Executor executor, TaskContinuation continuation) {
        PendingResult next = new PendingResult();
        // If the continuation calls getResult on a failed task, the IllegalStateException thrown
        // there fails next.
        Runnable step = () -> executor.execute(() -> {
            try {
                next.setResult(continuation.unwrapMessengerResult(this));
            } catch (RuntimeException e) {
                next.setException(e);
            }
        });
        boolean now;
        // The completion check and the enqueue share one lock, so a step is either queued before
        // complete() copies the list or run directly. It cannot be missed.
        synchronized (this) {
            now = complete;
            if (!now) {
                whenComplete.add(step);
            }
        }
        if (now) {
            step.run();
        }
        return next;
    }
}
