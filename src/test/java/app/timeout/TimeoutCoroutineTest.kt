/*
 * Runs a hand-built suspend lambda through TimeoutCoroutine with a 2000 ms limit. It checks that a
 * quick block returns its value, that a slow block ends in TimeoutCancellationException, and that
 * an unknown state label is rejected. Block mimics the compiler's state machine, with label 0 for
 * not started and 1 for started.
 */
package app.timeout

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TimeoutCoroutineTest {
    /** A block as the compiler would build it: a suspend lambda that waits, then gives 42. */
    class Block(private val waitMillis: Long, completion: Continuation<Any?>?) : d4.SuspendLambda(1, completion), (Any?) -> Any? {
        /**
         * State of the hand-built state machine: 0 before the first l call, 1 after it.
         */
        var label = 0
        /**
         * invoke makes a fresh Block bound to the given continuation through j, then starts it by
         * passing Unit to l.
         */
        override fun invoke(p1: Any?): Any? = (j(p1 as Continuation<Any?>, null) as Block).l(Unit)
        override fun j(continuation: Continuation<Any?>?, value: Any?): Continuation<Any?> = Block(waitMillis, continuation)
        override fun l(result: Any?): Any? {
            R4.h_2.b0(result)
            // On a resume after the delay, label is already 1, so the finished value is handed
            // back unchanged.
            if (label != 0) return result
            label = 1
            // Starting with this Block as completion means the result of delay-then-42 is routed
            // back into l, and from there to the caller.
            return (suspend { delay(waitMillis); 42 }).startCoroutineUninterceptedOrReturn(this)
        }
    }

    private fun run(waitMillis: Long): Any? = runBlocking {
        // 2000 ms is the limit that both tests measure against.
        val timed = TimeoutCoroutine(CoroutineScope(GlobalScope, Dispatchers.Default), Block(waitMillis, null), 2_000L, null)
        // The continuation of runBlocking is handed to the timed coroutine, which resumes it with
        // either the value or the exception.
        suspendCoroutineUninterceptedOrReturn<Any?> { c -> timed(GlobalScope, c) }
    }

    @Test
    fun blockFinishesWithinTheTimeout() {
        // A 10 ms wait is well under 2000 ms, so the block's 42 comes back.
        assertEquals(42, run(10))
    }

    @Test
    fun blockPastTheTimeoutIsCancelled() {
        // A 5000 ms wait exceeds the 2000 ms limit, so the wait is cancelled and the timeout
        // exception is thrown.
        assertThrows(TimeoutCancellationException::class.java) { run(5_000) }
    }

    @Test
    fun unknownLabelIsRejected() {
        val timed = TimeoutCoroutine(CoroutineScope(GlobalScope, Dispatchers.Default), Block(1, null), 1L, null)
        // Label 2 is not a state TimeoutCoroutine handles, so resuming it through l must fail.
        timed.label = 2
        val error = assertThrows(IllegalStateException::class.java) { timed.l(Unit) }
        assertEquals("call to 'resume' before 'invoke' with coroutine", error.message)
    }
}
