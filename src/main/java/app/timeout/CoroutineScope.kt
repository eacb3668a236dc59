package app.timeout

import kotlin.coroutines.CoroutineContext
import t4.y_2

/** Outer scope the timed block runs in, with the context for its async. */
class CoroutineScope(@JvmField val coroutineScope: y_2, @JvmField val context: CoroutineContext)
