package modules

import providers.Provider

/** Provides the work scheduler. */
fun interface WorkSchedulerFactory : Provider
