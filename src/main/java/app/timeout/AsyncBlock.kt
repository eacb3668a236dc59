/*
 * Coroutine step that runs block once, with itself as the continuation; on a later resume (label
 * 1) it returns the resumed result after R4.h_2.b0 rethrows any failure carried in it.
 */
package app.timeout

import kotlin.coroutines.Continuation

/** Suspend lambda that runs the block and returns its result. */
class AsyncBlock(@JvmField val block: Function1<*, *>, completion: Continuation<Any?>?) : d4.SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun j(continuation: Continuation<Any?>?, value: Any?): Continuation<Any?> = AsyncBlock(block, continuation)

    @Suppress("UNCHECKED_CAST")
    override fun l(result: Any?): Any? {
        R4.h_2.b0(result)
        if (label != 0) return result
        label = 1
        return (block as Function1<Any?, Any?>)(this)
    }
}
