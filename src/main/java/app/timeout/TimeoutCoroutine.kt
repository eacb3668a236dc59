package app.timeout

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Deferred
import t4.CoroutineBuilders

/**
 * Resumable state for running block under a time limit; label records how far l has got, so a
 * resume returns the awaited result instead of starting the block again.
 */
class TimeoutCoroutine(
    @JvmField val scope: CoroutineScope,
    block: Function1<*, *>,
    @JvmField val timeout: Long,
    completion: Continuation<Any?>?
) : d4.SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    // 0 before the first run, 1 once the timed wait has been started
    @JvmField
    var label: Int = 0

    @JvmField
    val block: d4.SuspendLambda = block as d4.SuspendLambda

    override fun invoke(coroutineScope: Any?, task: Any?): Any? {
        return (this.j(task as Continuation<Any?>, coroutineScope as kotlinx.coroutines.CoroutineScope) as TimeoutCoroutine).l(Unit)
    }

    override fun j(continuation: Continuation<Any?>?, completion: Any?): Continuation<Any?> {
        return TimeoutCoroutine(this.scope, this.block as Function1<*, *>, this.timeout, continuation)
    }

    override fun l(result: Any?): Any? {
        val state = this.label
        if (state != 0) {
            if (state != 1) {
                // Only labels 0 and 1 are ever set, so any other value is rejected.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            R4.h_2.b0(result)
            return result
        }
        R4.h_2.b0(result)
        // Starts the block asynchronously and waits for it within the timeout
        val async: Deferred<Any?> = CoroutineBuilders.async(scope.coroutineScope, scope.context, AsyncBlock(block as Function1<*, *>, null), 2)

        val runnable = AwaitBlock(async, null)
        // Set before withTimeout so that, if it suspends, the resumed call to l takes the label-1 branch and
        // returns its result.
        this.label = 1
        return CoroutineBuilders.withTimeout(timeout, runnable, this)
    }

}
