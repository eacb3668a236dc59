package d4

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspend-lambda base: j creates a fresh instance bound to a continuation, l runs the state
 * machine; a resume hands l the value (or the failed Result) and passes l's outcome on.
 */
abstract class SuspendLambda(arity: Int, @JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    open fun j(continuation: Continuation<Any?>?, value: Any?): Continuation<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    abstract fun l(result: Any?): Any?

    /** Invoke: a fresh instance bound to the continuation [p2] runs from the start. */
    open operator fun invoke(p1: Any?, p2: Any?): Any? = (j(p2 as Continuation<Any?>, p1) as SuspendLambda).l(Unit)

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = l(if (result.isSuccess) result.getOrNull() else result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (error: Throwable) {
            Result.failure(error)
        }
        completion!!.resumeWith(outcome)
    }
}
