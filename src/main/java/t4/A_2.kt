package t4

import b4.d_2
import k4.p
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeout

/** Coroutine helpers over kotlinx: async, withTimeout and cancel. */
object A_2 {
    /** async in [context]; the mask only says that the start mode is the default. */
    @JvmStatic
    fun d(scope: y_2, context: CoroutineContext, block: p<Any?, Any?, Any?>, mask: Int): Deferred<Any?> =
        scope.async(context) { call(block, this) }

    /** withTimeout run from a state machine: the value, or the suspension marker. */
    @JvmStatic
    fun D(timeMillis: Long, block: p<Any?, Any?, Any?>, completion: d_2): Any? {
        val timed: suspend () -> Any? = { withTimeout(timeMillis) { call(block, this) } }
        return timed.startCoroutineUninterceptedOrReturn(completion)
    }

    @JvmStatic
    fun f(scope: y_2) = scope.cancel()

    private suspend fun call(block: p<Any?, Any?, Any?>, receiver: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation -> block.g(receiver, wrap(continuation)) }

    private fun wrap(continuation: Continuation<Any?>): d_2 = continuation as? d_2 ?: object : d_2 {
        override val context get() = continuation.context
        override fun resumeWith(result: Result<Any?>) = continuation.resumeWith(result)
    }
}
