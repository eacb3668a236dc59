package t4

/** Coroutine scope. */
interface y_2 : kotlinx.coroutines.CoroutineScope
