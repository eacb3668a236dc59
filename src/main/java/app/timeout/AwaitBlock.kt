/*
 * Coroutine step that awaits deferred: the first call starts the await with itself as the
 * continuation and may return the value at once, and a later resume returns the result, rethrowing
 * a carried failure.
 */
package app.timeout

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred

/** Suspend lambda that awaits the deferred. */
class AwaitBlock(@JvmField val deferred: Deferred<Any?>, completion: Continuation<Any?>?) : d4.SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun j(continuation: Continuation<Any?>?, value: Any?): Continuation<Any?> = AwaitBlock(deferred, continuation)

    override fun l(result: Any?): Any? {
        R4.h_2.b0(result)
        if (label != 0) return result
        label = 1
        return (suspend { deferred.await() }).startCoroutineUninterceptedOrReturn(this)
    }
}
