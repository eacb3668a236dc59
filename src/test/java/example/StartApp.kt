package example

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.KeyEvent
import app.main.MainActivity
import channel.DefaultCodec
import channel.MethodCodec
import channel.MethodInvocation
import channel.PlatformCodec
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.engine
        // Replies print as they come: the share's when its chooser returns.
        fun call(channel: String, codec: MethodCodec, method: String, arguments: Any?) =
            engine.handlers.getValue(channel).onMessage(codec.encodeMethodCall(MethodInvocation(method, arguments))) { reply ->
                println("$channel $method -> ${reply?.let { codec.decodeEnvelope(it) } ?: "null (not implemented)"}")
            }
        fun message(channel: String, message: Any?) =
            println("$channel -> ${DefaultCodec.INSTANCE.decodeMessage(engine.deliver(channel, DefaultCodec.INSTANCE.encodeMessage(message)))}")

        call("flutter/platform", PlatformCodec.INSTANCE, "SystemChrome.setPreferredOrientations", listOf("DeviceOrientation.landscapeLeft"))
        println("requested orientation: ${activity.requestedOrientation}")
        call("flutter/localization", PlatformCodec.INSTANCE, "Localization.getStringResource", mapOf("key" to "app_name"))
        call("flutter/textinput", PlatformCodec.INSTANCE, "TextInput.clearClient", null)
        call("flutter/processtext", DefaultCodec.INSTANCE, "ProcessText.queryTextActions", null)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        engine.sent.filter { it.channel == "flutter/keyevent" }.forEach { println("sent on flutter/keyevent: ${PlatformCodec.INSTANCE.decodeMessage(it.message)}") }
        call("flutter/keyboard", DefaultCodec.INSTANCE, "getKeyboardState", null)
        call("dev.fluttercommunity.plus/share", DefaultCodec.INSTANCE, "share", mapOf("text" to "hi"))
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        println("started: $chooser; the user picks com.chat/com.chat.Send")
        SharePlusPendingIntent().onReceive(activity, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.chat", "com.chat.Send")))
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        for (name in listOf("info", "cameraState", "zoomState", "captureRequestOption", "imagePlanes")) message("camera.$name", listOf(1))
        message("instanceManager.remove", listOf(5L))
        message("instanceManager.clear", null)
    }
}
