/*
 * Robolectric tests for TaskRunner, which takes a target, an argument and an integer code, and
 * performs one action when run. Each test builds real objects or small fakes, runs the task with
 * one code and checks the effect: cancelled scopes, a shut-down camera pipe, forwarded callbacks,
 * delivered observable values, image-capture callbacks, registry removal, tracker completion,
 * surface termination, one-shot providers, thread work, host replies, job completion and stream
 * copying. Everything sent to the shared HostResult is gathered in replies, in the order it
 * arrives.
 */
package app.dispatch

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.os.HandlerThread
import android.os.Process
import android.os.StrictMode
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    /**
     * Calls run directly on the test thread, so any exception from the action reaches the caller.
     */
    private fun task(target: Any?, argument: Any?, opcode: Int) = TaskRunner(target, argument, opcode).run()
    /**
     * Asserts an IllegalStateException with exactly this message; a Kotlin check() that fails
     * without a message produces "Check failed.".
     */
    private fun fails(message: String, block: () -> Unit) =
        assertEquals(message, assertThrows(IllegalStateException::class.java) { block() }.message)
    /**
     * True when ShadowLog holds at least one entry under the tag whose message matches exactly.
     */
    private fun logged(tag: String, message: String) = ShadowLog.getLogsForTag(tag).any { it.msg == message }
    private val replies = mutableListOf<Any?>()
    /**
     * Successes and errors share one list so that tests can assert the order in which the host was
     * answered.
     */
    private val reply = object : O3.HostResult {
        override fun success(value: Any?) { replies += value }
        override fun error(error: Throwable) { replies += error }
    }

    @Test
    fun cancelsTwoScopes() {
        val scopes = List(2) { CoroutineScope(Job()) }
        // Each scope is put in a Ref.ObjectRef, Kotlin's holder for captured mutable locals, so
        // the task reads the scope through element.
        val (first, second) = scopes.map { kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = it } }
        task(first, second, 0)
        // Code 0 cancels the Job of both scopes, the one passed as the argument as well as the
        // target.
        assertTrue(scopes.all { it.coroutineContext[Job]!!.isCancelled })
    }

    @Test
    fun shutsDownThePipeOnce() {
        // Every tracker field starts at a non-default value, so the later assertion proves that
        // the shutdown reset each one to false, null, 0 and empty.
        val tracker = r.d_2().apply { f = true; c = "X"; e_2 = 3; d += "x" }
        val job = Job()
        // With collecting set and a Job stored, the stop path runs: it logs, cancels the job and
        // clears collectionJob.
        val source = r.CameraIdSource().apply { collecting.set(true); collectionJob = job }
        var releases = 0
        // The release lambda counts its calls; a count of one after two shutdowns shows the second
        // shutdown releases nothing.
        val lazy = lazyOf(z.ReleasableResource(z.ReleasableResource.Parts { E.Releasable { releases++ } }))
        val pool = Executors.newSingleThreadExecutor()
        val thread = HandlerThread("pipe").apply { start() }
        val pipe = G.CameraPipe(k0.PipeState(tracker, source, lazy), thread, G.SequentialExecutor(pool))
        val (started, release, ran) = Triple(CountDownLatch(1), CountDownLatch(1), Collections.synchronizedList(ArrayList<Int>()))
        // The first task blocks on release, so tasks 2 and 3 wait behind it while the shutdown is
        // requested.
        pipe.executor.execute { started.countDown(); release.await(); ran += 1 }
        for (n in 2..3) pipe.executor.execute { ran += n }
        // Waiting here guarantees the executor is busy before the shutdown starts.
        started.await()
        val done = q0.Completer()
        // Shutdown is requested while work is still queued; after release, all three tasks finish
        // in order 1, 2, 3 before the pool terminates.
        task(pipe, done, 2)
        release.countDown()
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS) && ran == listOf(1, 2, 3))
        // A second shutdown of the same pipe must not repeat the release or fail.
        task(pipe, q0.Completer(), 2)
        assertEquals(listOf(false, null, 0, 0), listOf(tracker.f, tracker.c, tracker.e_2, tracker.d.size))
        assertTrue(logged("PipePresenceSrc", "Stopping camera ID flow collection."))
        assertTrue(job.isCancelled && source.collectionJob == null && releases == 1 && pool.isShutdown)
        // The HandlerThread is expected to quit during shutdown, so the join returns well before
        // its five-second limit.
        thread.join(5000)
        assertFalse(thread.isAlive)
        // The completer passed to the first shutdown ends with a null value.
        assertTrue(done.isDone && done.get() == null)
        // A pipe built with no HandlerThread fails a bare check() and throws before doing
        // anything.
        fails("Check failed.") { task(G.CameraPipe(k0.PipeState(r.d_2(), r.CameraIdSource(), lazy), null, pool), q0.Completer(), 2) }
    }

    @Test
    fun forwardsOneCall() {
        val got = mutableListOf<Any?>()
        val observers = M.m0_2 { got += it }
        val item = object : G.d_2 {}
        val entry = object : G.u0_2 {}
        val value = object : G.P0_2 {}
        // Codes 1 and 4 hand the target to the argument's callback.
        task(item, observers, 1)
        task(entry, observers, 4)
        // Code 3 runs the target and then the argument; with a null argument only the target runs.
        task(G.F0_2 { got += "x" }, G.F0_2 { got += "y" }, 3)
        task(G.F0_2 { got += "z" }, null, 3)
        // Code 5 passes the argument to the target's callback.
        task(G.x0 { got += it }, value, 5)
        val state = androidx.lifecycle.MutableLiveData<Any?>("OPEN")
        val info = object : M.CameraInfo { override fun J() = state; override fun F() = null }
        // Codes 20 and 21 both observe the LiveData returned by J(); MutableLiveData sends its
        // current value when an observer is added, so each callback gets OPEN now and CLOSED after
        // the change below.
        task(M.E_2 { info }, androidx.lifecycle.Observer<Any?> { got += "camera $it" }, 20)
        task(info, M.H_2 { got += "info $it" }, 21)
        state.value = "CLOSED"
        // On each change the callbacks run in the order they were registered.
        assertEquals(listOf(item, entry, "x", "y", "z", value, "camera OPEN", "info OPEN", "camera CLOSED", "info CLOSED"), got)
    }

    @Test
    fun deliversAnObservablesValue() {
        val got = mutableListOf<Any?>()
        val observer = object : M.Observer {
            override fun onNewData(value: Any?) { got += value }
            override fun onError(error: Throwable) { got += error }
        }
        // Wraps a value in the LiveData held by c_2's m field; below, an r0_2 value and a null
        // value take different paths.
        fun source(value: Any?) = A1.c_2().apply { m = androidx.lifecycle.MutableLiveData(value) }
        // Code 23 passes a constant observable's value to onNewData.
        task(M.ConstantObservable("v"), observer, 23)
        task(source(M.r0_2(7)), observer, 25)
        // A LiveData that holds null delivers nothing, since only three values arrive.
        task(source(null), observer, 25)
        // Code 27 gives the value inside the r0_2 argument to the observer taken from the map
        // entry's key.
        task(mapOf(observer to 0).entries.first(), M.r0_2("x"), 27)
        assertEquals(listOf("v", 7, "x"), got)
        // Code 26 completes a future instead: with no value it fails with the not-initialized
        // message as cause, and with r0_2(7) it yields 7.
        val empty = q0.Completer().also { task(source(null), it, 26) }
        assertEquals("Observable has not yet been initialized with a value.", assertThrows(ExecutionException::class.java) { empty.get() }.cause!!.message)
        assertEquals(7, q0.Completer().also { task(source(M.r0_2(7)), it, 26) }.get())
    }

    @Test
    fun imageCaptureRequestCallbacks() {
        val posted = mutableListOf<Runnable>()
        val got = mutableListOf<Any?>()
        val file = File("out/x.jpg")
        // The first lambda stores Runnables in posted, so callbacks run only when the test drains
        // posted; each request has ID 5 and writes to out/x.jpg.
        fun request() = L.ProcessingRequest(5, L.PendingCapture(L.TakePictureRequest({ posted += it }, a3.w_2(file, reply), { got += "postview" }, { got += it })))
        var closed = 0
        val image = object : G.ImageProxy { override fun d() = arrayOf<Any>(); override fun close() { closed++ } }
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val failure = G.ImageCaptureException("boom")
        val live = request()
        // Before captureFuture completes, codes 13, 14 and 15 each fail their precondition check.
        for ((opcode, argument) in listOf(13 to image, 14 to O1.OutputFileResults(), 15 to failure)) {
            fails("onImageCaptured() must be called before onFinalResult()") { task(live, argument, opcode) }
        }
        // A process-failure line naming request ID 5 is logged along the way.
        assertTrue(logged("ProcessingRequest", "onProcessFailure: request ID = 5"))
        // Completing captureFuture meets the precondition, so the same calls then succeed.
        live.pending.captureFuture.complete(null)
        for ((opcode, argument) in listOf(12 to bitmap, 13 to image, 14 to O1.OutputFileResults(), 15 to failure)) task(live, argument, opcode)
        // With g set, codes 12 and 13 on this request add nothing to got or replies.
        val aborted = request().apply { pending.g = true }
        task(aborted, bitmap, 12)
        task(aborted, image, 13)
        // Posted Runnables run in the order they were posted, which fixes the order of got.
        posted.forEach { it.run() }
        assertEquals(listOf("postview", image), got)
        // Across both requests the image is closed exactly once.
        assertEquals(1, closed)
        // The host is answered first with the file's absolute path and then with the failure
        // itself.
        assertEquals(listOf(file.absolutePath, failure), replies)
        // A request with every callback null fails code 17's check that exactly one callback is
        // set.
        fails("One and only one callback is allowed.") { task(L.TakePictureRequest(null, null, null, null), failure, 17) }
        val requests = L.PendingRequests().apply { o.addAll(listOf(live.pending, aborted.pending)) }
        // Code 16 removes only the given pending capture from o.
        task(requests, live.pending, 16)
        assertEquals(listOf(aborted.pending), requests.o)
    }

    @Test
    fun removesRegistryKeysByValue() {
        val registry = A.e1_2()
        val kept = G.u_2("B")
        registry.q += mapOf(G.u_2("A") to 1, kept to 2)
        // Keys match by equality: a new u_2("A") removes the entry that was created with another
        // instance.
        task(M.I_2(registry), setOf(G.u_2("A")), 19)
        assertEquals(setOf(kept), registry.q.keys)
    }

    @Test
    fun completesTrackerWhenLastEntryCloses() {
        val done = q0.Completer()
        val cameras = List(2) { object : M.E_2 { override fun m() = null } }
        val tracker = M.ReleaseTracker().apply { releasing += cameras; completer = done; future = done }
        // Code 22 takes a camera out of releasing; while another remains, done stays open.
        task(tracker, cameras[0], 22)
        assertFalse(done.isDone)
        task(tracker, cameras[1], 22)
        // Once the last camera is out, the completer is completed and both fields are cleared.
        assertTrue(done.isDone && tracker.completer == null && tracker.future == null)
    }

    @Test
    fun checksSurfaceTermination() {
        val surface = M.DeferrableSurface().apply { terminationFuture.complete(null) }
        // TOTAL_COUNT is a shared static counter, so the test compares it with its value before
        // the call rather than with a fixed number.
        val count = M.DeferrableSurface.TOTAL_COUNT.get()
        // When terminationFuture completed normally, code 24 decrements the count by one and logs
        // the new total.
        task(surface, "ST", 24)
        assertEquals(count - 1, M.DeferrableSurface.TOTAL_COUNT.get())
        assertTrue(ShadowLog.getLogsForTag("DeferrableSurface").any { it.msg.startsWith("Surface terminated [total_surfaces=${count - 1},") })
        val failed = M.DeferrableSurface().apply { terminationFuture.completeExceptionally(IOException()) }
        // An exceptional termination throws IllegalArgumentException naming the surface, and the
        // argument string is logged as the stack trace.
        assertEquals("DeferrableSurface $failed [closed: false, use_count: 0] terminated with unexpected exception.", assertThrows(IllegalArgumentException::class.java) { task(failed, "ST", 24) }.message)
        assertTrue(logged("DeferrableSurface", "Unexpected surface termination for $failed\nStack Trace:\nST"))
    }

    @Test
    fun providesOnceAndFillsTheLazySet() {
        var evaluated = 0
        val delegate = s3.BindingProvider { evaluated++; "D" }
        val optional = I2.OptionalProvider(object : C1.DeferredHandler {})
        // Code 7 stores the delegate in b, leaves a null, and does not call the delegate.
        task(optional, delegate, 7)
        assertTrue(optional.b === delegate && optional.a == null)
        // A second call with code 7 fails.
        fails("provide() can be called only once.") { task(optional, delegate, 7) }
        // With b null, code 8 adds the provider itself to providers without calling it, so
        // evaluated stays 0.
        val set = I2.LazySet().also { task(it, delegate, 8) }
        assertEquals(setOf(delegate) to 0, set.providers to evaluated)
        set.b = mutableSetOf()
        // Once b is a set, code 8 adds the provider's value, "D", to b.
        task(set, delegate, 8)
        assertEquals(setOf("D"), set.b)
    }

    @Test
    fun runsWork() {
        val policy = StrictMode.ThreadPolicy.Builder().detectDiskReads().build()
        var seen = ""
        // Code 9 runs the Runnable with the factory's priority 10 and thread policy in effect, as
        // seen from inside the Runnable.
        task(J2.PriorityThreadFactory(10, policy), Runnable { seen = "${Process.getThreadPriority(Process.myTid())} ${StrictMode.getThreadPolicy()}" }, 9)
        // Resets the policy so detectDiskReads does not carry over into later tests.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
        assertEquals("10 $policy", seen)
        // Code 10 completes the h_2 future with the Callable's result; if the Callable throws, the
        // thrown exception becomes the future's cause.
        assertEquals("ok", J2.h_2().also { task(Callable { "ok" }, c3.c_2(it), 10) }.get())
        val io = IOException()
        val failed = J2.h_2().also { task(Callable { throw io }, c3.c_2(it), 10) }
        assertSame(io, assertThrows(ExecutionException::class.java) { failed.get() }.cause)
        val latch = CountDownLatch(1)
        // Code 29 counts the latch down even when the G_2 task throws, and the exception still
        // reaches the caller.
        fails("task") { task(A.G_2 { throw IllegalStateException("task") }, latch, 29) }
        assertEquals(0, latch.count)
    }

    @Test
    fun completesHostResultFromFuture() {
        val value = object : c0.h_2 {}
        val broken = CompletableFuture<Any?>().apply { completeExceptionally(IOException()) }
        // Code 28 reads a finished future: a value goes to success, and the ExecutionException
        // from get goes to error.
        task(object : R.b_2, Future<Any?> by CompletableFuture.completedFuture(value) {}, reply, 28)
        task(object : R.b_2, Future<Any?> by broken {}, reply, 28)
        assertSame(value, replies[0])
        assertTrue(replies[1] is ExecutionException)
    }

    @Test
    fun finishesScheduledJob() {
        val service = Robolectric.setupService(JobInfoSchedulerService::class.java)
        // Code 6 finishes the job without asking for a reschedule.
        task(service, Shadow.newInstanceOf(JobParameters::class.java), 6)
        assertTrue(shadowOf(service).isJobFinished && !shadowOf(service).isRescheduleNeeded)
    }

    @Test
    fun copiesStream() {
        val out = ByteArrayOutputStream()
        // Code 11 copies every byte of the input stream into the output stream.
        task(ByteArrayInputStream("abc".toByteArray()), out, 11)
        assertEquals("abc", out.toString())
    }
}
