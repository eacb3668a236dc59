/*
 * Boots MainActivity under Robolectric and prints replies instead of asserting. It first sends
 * method calls to the platform, localization, text-input, process-text, keyboard and share
 * channels, then a key event. After that it plays out the share chooser's result and sends camera
 * messages. The camera messages refer to objects held in the activity's instance manager. Every
 * message goes through the activity's engine, whose handler map and deliver() act on behalf of the
 * Dart side.
 */
package example

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.hardware.camera2.CaptureRequest
import android.view.KeyEvent
import app.main.MainActivity
import channel.DefaultCodec
import channel.InstanceCodec
import channel.MethodCodec
import channel.MethodInvocation
import channel.PlatformCodec
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app under Robolectric and plays the Flutter engine: one call to each bound channel. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // setup() drives the activity through creation, so the engine's channel handlers exist
        // before any call is made.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.engine
        // Replies print as they come: the share's when its chooser returns.
        fun call(channel: String, codec: MethodCodec, method: String, arguments: Any?) =
            engine.handlers.getValue(channel).onMessage(codec.encodeMethodCall(MethodInvocation(method, arguments))) { reply ->
                println("$channel $method -> ${reply?.let { codec.decodeEnvelope(it) } ?: "null (not implemented)"}")
            }
        // Sends one standard-codec message and decodes the synchronous reply that deliver returns.
        fun message(channel: String, message: Any?) =
            println("$channel -> ${DefaultCodec.INSTANCE.decodeMessage(engine.deliver(channel, DefaultCodec.INSTANCE.encodeMessage(message)))}")

        call("flutter/platform", PlatformCodec.INSTANCE, "SystemChrome.setPreferredOrientations", listOf("DeviceOrientation.landscapeLeft"))
        // Shows what the orientation request from the previous call set on the activity.
        println("requested orientation: ${activity.requestedOrientation}")
        call("flutter/localization", PlatformCodec.INSTANCE, "Localization.getStringResource", mapOf("key" to "app_name"))
        call("flutter/textinput", PlatformCodec.INSTANCE, "TextInput.clearClient", null)
        call("flutter/processtext", DefaultCodec.INSTANCE, "ProcessText.queryTextActions", null)
        // The key event is routed through the activity, and the messages the engine sent on
        // flutter/keyevent are read back afterwards.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        engine.sent.filter { it.channel == "flutter/keyevent" }.forEach { println("sent on flutter/keyevent: ${PlatformCodec.INSTANCE.decodeMessage(it.message)}") }
        call("flutter/keyboard", DefaultCodec.INSTANCE, "getKeyboardState", null)
        // The share call opens a chooser for a result, so its reply is held back until that result
        // arrives.
        call("dev.fluttercommunity.plus/share", DefaultCodec.INSTANCE, "share", mapOf("text" to "hi"))
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        println("started: $chooser; the user picks com.chat/com.chat.Send")
        // Plays out the broadcast that reports the picked target, then returns RESULT_OK to the
        // activity so the pending share can be answered.
        SharePlusPendingIntent().onReceive(activity, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.chat", "com.chat.Send")))
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)

        // Device stand-in objects in the instance manager; Dart sends ids: byte 128, then a long.
        val cache = activity.instanceManager
        val key = CaptureRequest.CONTROL_AE_LOCK
        // Each object is added to the instance manager, and the ids it returns are what the camera
        // messages send.
        val (cameraId, imageId, optionsId, keyId) =
            listOf(device.Device.Camera(), device.Device.Image(), y.e(a.a_2(mapOf(a.a_2.i(key) to true))), key).map { cache.add(it) }
        // Replaces every object known to the instance manager with "id N", going into nested
        // lists, so the printout shows ids rather than objects.
        fun shown(value: Any?): Any? = if (value is List<*>) value.map(::shown) else value?.let { cache.ids[it] }?.let { "id $it" } ?: value
        fun camera(name: String, vararg ids: Long): Long? {
            // The buffer holds 2 header bytes plus 10 per id (a marker byte, a type byte and an
            // 8-byte long); for two ids that is 22 bytes, written in little-endian order.
            val references = ByteBuffer.allocate(2 + 10 * ids.size).order(ByteOrder.LITTLE_ENDIAN).put(12).put(ids.size.toByte())
            ids.forEach { references.put(-128).put(4).putLong(it) }
            // flip() limits the buffer to the bytes written; a null reply is printed as a failure.
            val reply = engine.deliver("camera.$name", references.flip())?.let { InstanceCodec(cache).decodeMessage(it) as List<*> }
            println("camera.$name ${ids.toList()} -> ${shown(reply) ?: "null (failure)"}")
            // The first reply element is mapped back to its id, so a returned object can be passed
            // on to later calls.
            return reply?.get(0)?.let { cache.ids[it] }
        }
        // The info object's id is needed by the next two calls, so a missing reply fails the run
        // here.
        val infoId = camera("info", cameraId)!!
        camera("cameraState", infoId)
        camera("zoomState", infoId)
        camera("captureRequestOption", optionsId, keyId)
        camera("imagePlanes", imageId)
        message("instanceManager.remove", listOf(cameraId))
        message("instanceManager.clear", null)
        // Repeats the first query after the manager has been cleared, so the printout shows how an
        // id that is no longer known is answered.
        camera("info", cameraId)
    }
}
