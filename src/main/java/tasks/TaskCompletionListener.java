package tasks;

/** Told when a task completes. */
public interface TaskCompletionListener {
    void unregister(PendingResult task);
}
