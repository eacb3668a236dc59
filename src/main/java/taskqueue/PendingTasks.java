package taskqueue;

import java.util.HashSet;
import java.util.Set;
import tasks.TaskSource;

/** Sources of tasks still pending. */
public class PendingTasks {
    public final Set<TaskSource> sources = new HashSet<>();
}
