/*
 * Covers three roles of SurfaceHandler, chosen by what it is constructed from. In the first, it
 * keeps one listener attached to at most one k_2 surface at a time. In the second, it turns a
 * block into a flow whose collector refuses emits once collection has ended. In the third, it acts
 * as a text holder and a device-quirk lookup. The quirk test writes to the global
 * DeviceQuirks.QUIRKS list, so that list must be emptied afterwards.
 */
package app.renderer

import android.view.View
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk
import io.flutter.embedding.engine.renderer.k_2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies the application context that a real View needs.
 */
@RunWith(RobolectricTestRunner::class)
class SurfaceHandlerTest {
    @Test
    fun keepsOneRenderSurface() {
        val view = View(RuntimeEnvironment.getApplication())
        val listener = Any()
        // The entry holds the view and the listener; entry.b is expected to be null once the
        // handler is torn down by a().
        val entry = y3.C_2(view, null, listener)
        val handler = SurfaceHandler(entry, 0)
        val first = k_2()
        val second = k_2()
        // Setting a surface only records it; the listener stays detached until b() is called.
        handler.c(first)
        assertTrue(first.listeners.isEmpty())
        // b() attaches the entry's listener to whichever surface c() stored last.
        handler.b()
        assertEquals(setOf(listener), first.listeners)
        // Switching surfaces detaches the listener from the old one, so at most one surface is
        // ever listened to.
        handler.c(second)
        assertTrue(first.listeners.isEmpty())
        handler.b()
        // a() hides the view (alpha 0), detaches from the current surface and clears entry.b, so
        // the later b() has nothing to attach to.
        handler.a()
        assertEquals(0f, view.alpha)
        assertTrue(second.listeners.isEmpty())
        assertNull(entry.b)
        handler.b()
        assertTrue(second.listeners.isEmpty())
    }

    @Test
    fun flowFromBlockEmitsInOrderAndReleases() {
        val seen = mutableListOf<Any?>()
        // Each emit from the block reaches the collector in call order: 1, then 2.
        runBlocking { SurfaceHandler { emit(1); emit(2) }.collect { seen.add(it) } }
        assertEquals(listOf<Any?>(1, 2), seen)
        var released: x4.SafeCollector? = null
        assertThrows(IllegalStateException::class.java) {
            // The block's error propagates out of collect; the captured collector outlives it so
            // it can be used afterwards.
            runBlocking { SurfaceHandler { released = this as x4.SafeCollector; error("boom") }.collect { } }
        }
        // Emitting through a collector after its flow has ended fails with a fixed message instead
        // of reaching a downstream.
        assertEquals("Flow collector was released",
            assertThrows(IllegalStateException::class.java) { runBlocking { released!!.emit(3) } }.message)
    }

    @Test
    fun textAndQuirkHolders() {
        // With 6, toString wraps the text in angle brackets; with 5, it falls back to the default
        // class-name@hash form.
        assertEquals("<abc>", SurfaceHandler("abc", 6).toString())
        assertTrue(SurfaceHandler("abc", 5).toString().startsWith("app.renderer.SurfaceHandler@"))
        val quirk = ExtraCroppingQuirk()
        // QUIRKS is process-wide, so the finally block clears it to keep other tests from seeing
        // this quirk.
        t.DeviceQuirks.QUIRKS.add(quirk)
        try {
            // Only the value 1 resolves to the registered quirk; 2 and 0 give null as their
            // target.
            assertEquals(listOf(quirk, null, null), listOf(1, 2, 0).map { SurfaceHandler(it).target })
        } finally {
            t.DeviceQuirks.QUIRKS.clear()
        }
    }
}
