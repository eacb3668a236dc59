package d4

import b4.d_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Suspend-lambda base: j creates a fresh instance bound to a continuation, l runs the state
 * machine; a resume hands l the value (or the failed Result) and passes l's outcome on.
 */
abstract class h_2(@JvmField val arity: Int, @JvmField val completion: d_2?) : d_2 {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    open fun j(continuation: d_2?, value: Any?): d_2 =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    abstract fun l(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = l(if (result.isSuccess) result.getOrNull() else result)
            if (value === c4.a_2.COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (error: Throwable) {
            Result.failure(error)
        }
        completion!!.resumeWith(outcome)
    }
}
