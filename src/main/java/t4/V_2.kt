package t4

typealias V_2 = kotlin.coroutines.CoroutineContext
