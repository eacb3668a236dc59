package t4

typealias E_2 = kotlinx.coroutines.Deferred<Any?>
