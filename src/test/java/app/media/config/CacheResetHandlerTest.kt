/*
 * Tests both modes of CacheResetHandler on a MediaCache. Mode 0 removes the retained entry for the
 * id in the message and answers with a one-element list, or with a three-element list on error;
 * mode 1 empties every map of the cache.
 */
package app.media.config

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheResetHandlerTest {
    /**
     * Sends id 5 in mode 0 and returns the single reply, which must be a list.
     */
    private fun remove(cache: MediaCache) = ArrayList<Any?>().also { CacheResetHandler(cache, 0).onMessage(listOf(5L)) { r -> it.add(r) } }.single() as List<*>

    @Test
    fun removesOneRetainedInstance() {
        val cache = MediaCache()
        cache.retained.putAll(mapOf(5L to "a", 6L to "b"))
        // Only key 5 is removed; 6 stays retained.
        assertEquals(listOf(null) to setOf(6L), remove(cache) to cache.retained.keys)
        // A ChannelError is answered with its code, message and details unchanged.
        assertEquals(listOf("c", "m", "d"), remove(object : MediaCache() { override fun prepareRemoval() = throw ChannelError("c", "m", "d") }))
        // Any other exception is answered with its simple class name, its toString, and a string
        // that starts with its cause and stack trace.
        val reply = remove(object : MediaCache() { override fun prepareRemoval() = throw IllegalStateException("bad") })
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: bad", true),
            reply.take(2) + (reply[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalState"))
    }

    @Test
    fun clearsEverythingOverTheChannel() {
        val cache = MediaCache().apply { add(this) }
        val replies = ArrayList<Any?>()
        // Mode 1 ignores the null message and answers with a list holding one null.
        CacheResetHandler(cache, 1).onMessage(null) { replies.add(it) }
        assertEquals(listOf(listOf(null)), replies)
        assertTrue(listOf(cache.ids, cache.instances, cache.retained, cache.references).all { it.isEmpty() })
    }
}
