package workers

/** Schedules the transport's upload work. */
class WorkScheduler
