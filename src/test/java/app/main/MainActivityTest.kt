/*
 * Robolectric tests that drive a started MainActivity through its engine's channels.
 * engine.deliver sends a message in and returns the encoded reply, and engine.sent records
 * outgoing traffic; each reply is decoded with the standard or platform codec that its channel
 * uses. The tests cover the localization and key channels, share replies that wait for the chooser
 * result, share errors carrying a stack trace, and camera channels that resolve objects through
 * the activity's instance manager.
 */
package app.main

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.KeyEvent
import channel.DefaultCodec.INSTANCE as standard
import channel.InstanceCodec
import channel.MethodInvocation
import channel.PlatformCodec
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val engine = activity.engine
    /**
     * Share calls are encoded with the standard codec, the same one used to decode the share
     * channel's replies.
     */
    private fun share(arguments: Map<String, Any>) = standard.encodeMethodCall(MethodInvocation("share", arguments))

    @Test
    fun startBindsTheChannels() {
        val codec = PlatformCodec.INSTANCE
        val string = engine.deliver("flutter/localization",
            codec.encodeMethodCall(MethodInvocation("Localization.getStringResource", mapOf("key" to "app_name"))))
        // The localized app_name comes back as a single-element reply.
        assertEquals(listOf("Native Side"), codec.decodeEnvelope(string))

        // A and Back both go down; Back stays pressed until the end of the test.
        for (key in listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_BACK)) activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        val sent = engine.sent.first { it.channel == "flutter/keyevent" }
        assertEquals("keydown", (codec.decodeMessage(sent.message) as Map<*, *>)["type"])
        // getKeyboardState's first envelope element is the map of pressed keys, so its size is the
        // number of keys held.
        fun pressed() = (standard.decodeEnvelope(engine.deliver("flutter/keyboard",
            standard.encodeMethodCall(MethodInvocation("getKeyboardState", null))))[0] as Map<*, *>).size
        // Both key-downs are tracked, so the count is 2; releasing A lowers it to 1.
        assertEquals(2, pressed())
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A))
        assertEquals(1, pressed())
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Releasing Back finishes the activity.
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun shareIsAnsweredWhenTheChooserReturns() {
        val replies = ArrayList<Any?>()
        // Each answer is decoded into replies; nothing may arrive until the chooser result does.
        engine.handlers["dev.fluttercommunity.plus/share"]!!.onMessage(share(mapOf("text" to "hi"))) { replies.add(standard.decodeEnvelope(it)) }
        SharePlusPendingIntent().onReceive(activity, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.chat", "com.chat.Send")))
        // The chosen-component broadcast alone does not answer the pending call.
        assertEquals(0, replies.size)
        // Returning a result for the started chooser sends the chosen component in its flattened
        // package/class form.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertEquals(listOf(listOf("com.chat/com.chat.Send")), replies)
    }

    @Test
    fun failedShareSendsItsStackTrace() {
        // An empty paths list fails; the error envelope carries a code, a message and a details
        // string that holds the IOException's stack trace.
        val (code, message, details) = standard.decodeEnvelope(engine.deliver("dev.fluttercommunity.plus/share", share(mapOf("paths" to emptyList<String>()))))
        assertEquals(listOf("Share failed", "Error sharing files: No files found", true),
            listOf(code, message, (details as String).startsWith("java.io.IOException: Error sharing files: No files found\n\tat ")))
    }

    @Test
    fun cameraChannelsTakeInstancesById() {
        val camera = device.Device.Camera()
        // The first instance added to a fresh manager gets id 0.
        assertEquals(0L, activity.instanceManager.add(camera))
        // The buffer is sent twice, so it is rewound before the second send, because reading moves
        // its position.
        val cameraById = ByteBuffer.wrap(byteArrayOf(12, 1, -128, 4, 0, 0, 0, 0, 0, 0, 0, 0))
        val codec = InstanceCodec(activity.instanceManager)
        // The InstanceCodec decodes the reply to the object that b() returns, not to an id.
        val info = (codec.decodeMessage(engine.deliver("camera.info", cameraById)) as List<*>).single()
        assertSame(camera.b(), info)
        // Sending that object back to camera.cameraState gives a TaggedState around a LiveData
        // whose value is OPEN.
        val state = (codec.decodeMessage(engine.deliver("camera.cameraState", codec.encodeMessage(listOf(info)))) as List<*>).single() as O3.TaggedState
        assertEquals(listOf("OPEN", O3.StateKind.CAMERA_STATE), listOf((state.value as androidx.lifecycle.LiveData<*>).value, state.kind))

        // After the manager is cleared, the same camera.info request gets a null reply.
        engine.deliver("instanceManager.clear", null)
        assertNull(engine.deliver("camera.info", cameraById.rewind()))
    }
}
