package tasks;

/** Maps a completed task to the result of the task that continues it. */
public interface TaskContinuation {
    Object unwrapMessengerResult(PendingResult task);
}
