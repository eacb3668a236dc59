package b4

import kotlin.coroutines.Continuation

/** Continuation. */
interface d_2 : Continuation<Any?>
