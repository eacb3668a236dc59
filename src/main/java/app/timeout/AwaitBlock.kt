package app.timeout

import b4.d_2
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred

/** Suspend lambda that awaits the deferred. */
class AwaitBlock(@JvmField val deferred: Deferred<Any?>, completion: d_2?) : d4.h_2(2, completion), k4.p<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun j(continuation: d_2?, value: Any?): d_2 = AwaitBlock(deferred, continuation)

    override fun l(result: Any?): Any? {
        R4.h_2.b0(result)
        if (label != 0) return result
        label = 1
        return (suspend { deferred.await() }).startCoroutineUninterceptedOrReturn(this)
    }
}
