package tasks;

/** Completion source of a task. */
public class TaskSource {
}
