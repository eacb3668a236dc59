package t4

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

/** Coroutine helpers over kotlinx: async and withTimeout. */
object CoroutineBuilders {
    /** async in [context]; the mask only says that the start mode is the default. */
    @JvmStatic
    fun async(scope: CoroutineScope, context: CoroutineContext, block: Function2<Any?, Any?, Any?>, mask: Int): Deferred<Any?> =
        scope.async(context) { call(block, this) }

    /** withTimeout run from a state machine: the value, or the suspension marker. */
    @JvmStatic
    fun withTimeout(timeMillis: Long, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>): Any? {
        val timed: suspend () -> Any? = { withTimeout(timeMillis) { call(block, this) } }
        return timed.startCoroutineUninterceptedOrReturn(completion)
    }

    private suspend fun call(block: Function2<Any?, Any?, Any?>, receiver: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation -> block(receiver, continuation) }
}
