/*
 * Robolectric tests of AppComponent, built from an h_2 container holding a u_2 Context and from a
 * ThreadPoolConfig. They check that the thread-pool provider builds one ThreadPoolExecutor on
 * first get, sized by the config, and then returns it again. They also check that the dispatch
 * executor runs work at the configured priority through a PriorityThreadFactory, that unbound
 * lazies throw, and that getContext reads the container.
 */
package app.dispatch

import android.os.Process
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The cast lets a null reach u_2, so the test can see what getContext does when the container
     * holds no Context.
     */
    private fun component(held: Any?) = AppComponent(z3.h_2(z.u_2(held as android.content.Context?)), ThreadPoolConfig(z.w_2()))

    @Test
    fun bindingsAreBuiltOnDemandAndCached() {
        val component = component(context)
        // Before any get, the provider's l field is still the same object as CachingProvider.m.
        assertSame(s3.CachingProvider.m, (component.threadPoolProvider as s3.CachingProvider).l)
        val pool = component.threadPoolProvider.get() as ThreadPoolExecutor
        assertEquals(component.threadConfig.threadCount, pool.corePoolSize)
        assertSame(pool, component.threadPoolProvider.get())
        val ran = CountDownLatch(1)
        var priority = 0
        (component.dispatchProvider.get() as Executor).execute { priority = Process.getThreadPriority(Process.myTid()); ran.countDown() }
        // The latch wait bounds the test to five seconds if the executor never runs the task.
        assertTrue(ran.await(5, TimeUnit.SECONDS) && pool.threadFactory is J2.PriorityThreadFactory)
        assertEquals(component.threadConfig.threadPriority, priority)
        assertSame(component.dispatchProvider.get(), component.dispatchProvider.get())
        // The error message names id 4, not the property's position.
        assertEquals("No binding for id 4", assertThrows(IllegalStateException::class.java) { component.lazyEighteenth.get() }.message)
        assertThrows(IllegalStateException::class.java) { component.lazyFirst.get() }
        // Shuts the pool down so its worker threads do not outlive the test.
        pool.shutdown()
    }

    @Test
    fun contextComesFromTheContainer() {
        assertEquals(context, component(context).getContext())
        // A container holding null makes getContext throw instead of returning null.
        assertThrows(NullPointerException::class.java) { component(null).getContext() }
    }
}
