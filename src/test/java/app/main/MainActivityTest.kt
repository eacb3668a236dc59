package app.main

import android.view.KeyEvent
import channel.DefaultCodec
import channel.MethodInvocation
import channel.PlatformCodec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startBindsTheChannels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.engine
        val codec = PlatformCodec.INSTANCE
        val string = engine.deliver("flutter/localization",
            codec.encodeMethodCall(MethodInvocation("Localization.getStringResource", mapOf("key" to "app_name"))))
        assertEquals(listOf("Native Side"), codec.decodeEnvelope(string))

        for (key in listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B)) activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        val sent = engine.sent.first { it.channel == "flutter/keyevent" }
        assertEquals("keydown", (codec.decodeMessage(sent.message) as Map<*, *>)["type"])
        fun pressed() = (DefaultCodec.INSTANCE.decodeEnvelope(engine.deliver("flutter/keyboard",
            DefaultCodec.INSTANCE.encodeMethodCall(MethodInvocation("getKeyboardState", null))))[0] as Map<*, *>).size
        assertEquals(2, pressed())
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A))
        assertEquals(1, pressed())
    }
}
