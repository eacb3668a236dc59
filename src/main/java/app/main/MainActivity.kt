/*
 * Sets up the app when the activity is created: it builds the dependency component and registers
 * the keyboard, sharing, camera and instance-cache handlers on the engine's messenger. Key events
 * go first to the keyboard manager and fall back to the default dispatch when it reports them
 * unhandled, and activity results go to the share result manager. One instance cache is shared by
 * the camera channels' codec and by the remove and clear handlers.
 */
package app.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.dispatch.AppComponent
import app.dispatch.ThreadPoolConfig
import app.media.config.CacheResetHandler
import app.media.config.MediaCache
import app.plugin.PluginDelegate
import app.transport.TaskRouter
import channel.CallChannel
import channel.DefaultCodec
import channel.InstanceCodec
import engine.Delegate
import flutter.platform.ChannelAdapter
import flutter.platform.PluginTaskHandler
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import keyboard.KeyboardManager
import keydata.EmbedderKeyResponder

/** Launcher: builds the component and binds every channel and handler on the engine's messenger. */
class MainActivity : Activity() {
    @JvmField
    val engine = FlutterEngine()
    @JvmField
    val instanceManager = MediaCache()
    private val shares = share.ShareResultManager()
    private lateinit var component: AppComponent
    lateinit var keyboard: KeyboardManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component = AppComponent(z3.h_2(z.u_2(applicationContext)), ThreadPoolConfig(z.w_2()))
        ChannelAdapter(engine, 9).secondary = this
        ChannelAdapter(engine, 12)
        ChannelAdapter(engine, 0).secondary = applicationContext
        ChannelAdapter(engine, packageManager)
        // The keyboard's framework channel is the basic channel named flutter/keyevent, with the
        // engine as its messenger.
        keyboard = KeyboardManager(EmbedderKeyResponder(), PluginDelegate(c3.c_2(a3.w_2(engine, "flutter/keyevent"))))
        CallChannel(engine, "flutter/keyboard", DefaultCodec.INSTANCE).setHandler(ChannelAdapter(Delegate(keyboard, 0)))
        val sharer = PluginTaskHandler(this, shares).also { it.secondary = this }
        CallChannel(engine, "dev.fluttercommunity.plus/share", DefaultCodec.INSTANCE).setHandler(PluginDelegate(sharer, shares))
        val instances = InstanceCodec(instanceManager)
        // Each camera channel uses the same instance codec, so ids in its messages refer to
        // objects in instanceManager, and kind selects the TaskRouter route, for example 26 for
        // camera.cameraState.
        for ((kind, name) in listOf(25 to "info", 26 to "cameraState", 27 to "zoomState", 28 to "captureRequestOption", 29 to "imagePlanes")) {
            BasicMessageChannel<Any?>(engine, "camera.$name", instances).setMessageHandler(TaskRouter(kind))
        }
        BasicMessageChannel<Any?>(engine, "instanceManager.remove", DefaultCodec.INSTANCE).setMessageHandler(CacheResetHandler(instanceManager, 0))
        BasicMessageChannel<Any?>(engine, "instanceManager.clear", DefaultCodec.INSTANCE).setMessageHandler(CacheResetHandler(instanceManager, 1))
    }

    /**
     * Only the request code is passed on, and resultCode and data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = shares.onActivityResult(requestCode)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean = keyboard.handleEvent(event) || super.dispatchKeyEvent(event)
}
