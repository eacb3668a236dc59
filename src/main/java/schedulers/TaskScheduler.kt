package schedulers

import backends.Backends
import events.EventStore
import guards.Guard
import workers.WorkScheduler
import java.util.concurrent.Executor

/** The event-send scheduler and what it works with. */
data class TaskScheduler(
    val executor: Executor,
    val backends: Backends,
    val workScheduler: WorkScheduler,
    val eventStore: EventStore,
    val guard: Guard
)
