package app.timeout

import kotlin.coroutines.CoroutineContext

/** Outer scope the timed block runs in, with the context for its async. */
class CoroutineScope(@JvmField val coroutineScope: kotlinx.coroutines.CoroutineScope, @JvmField val context: CoroutineContext)
