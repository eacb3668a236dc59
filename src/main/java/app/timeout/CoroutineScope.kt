package app.timeout

import t4.V_2
import t4.y_2

/** Outer scope the timed block runs in, with the context for its async. */
class CoroutineScope(@JvmField val coroutineScope: y_2, @JvmField val context: V_2)
