/*
 * ThreadPoolConfig's threadCount must be max(4, processors − 2): 8 processors give 6 and 4 give 4.
 * Three other settings are fixed, and a null argument throws an exception naming threadConfig.
 */
package app.dispatch

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ThreadPoolConfigTest {
    @Test
    fun derivesPoolSettings() {
        val config = ThreadPoolConfig(z.w_2())
        assertEquals(maxOf(4, Runtime.getRuntime().availableProcessors() - 2), config.threadCount)
        assertEquals(listOf(4, -3, -1), listOf(config.fixedThreadCount, config.parallelism, config.threadPriority))
        assertTrue(assertThrows(NullPointerException::class.java) { ThreadPoolConfig(null) }.message!!.contains("threadConfig"))
    }
}
