/*
 * Wraps a FlowCollector so that emit forwards a value only while the wrapper is unreleased and the
 * caller's Job is the same instance as the Job in the collecting context. After releaseIntercepted
 * sets the flag, every emit throws IllegalStateException.
 */
package x4

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/** Safe collector: passes values on while emitted from the collecting context; releaseIntercepted() releases it. */
class SafeCollector(@JvmField val collector: FlowCollector<Any?>, @JvmField val collectContext: CoroutineContext) : FlowCollector<Any?> {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector was released" }
        check(currentCoroutineContext()[kotlinx.coroutines.Job] === collectContext[kotlinx.coroutines.Job]) {
            "Flow invariant is violated: emission from another coroutine is detected"
        }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
