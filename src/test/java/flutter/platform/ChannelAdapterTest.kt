/*
 * Covers ChannelAdapter, a single class whose constructor arguments select the role it plays. Its
 * roles range from MAC computation and image-queue wrapping to capture error handling, system-UI
 * parsing, Flutter channel binding, messenger IPC and factory lookup. Each test builds the adapter
 * shape it needs and checks it against Robolectric shadows. The tests share the application
 * context, a main-looper handler that idle() drains, and one FlutterEngine. That engine's
 * deliver() returns the encoded reply, or null when no reply is sent.
 */
package flutter.platform

import android.app.Activity
import android.view.View
import android.content.Intent
import android.content.pm.*
import android.graphics.Typeface
import android.hardware.camera2.*
import android.os.*
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import app.renderer.*
import basicchannel.*
import camera.*
import cameraimpl.*
import capture.*
import channel.*
import channels.*
import com.google.android.datatransport.cct.CctBackendFactory
import common.*
import engine.*
import executors.HandlerExecutor
import fips.*
import fonts.*
import handlers.*
import iid.*
import imagecapture.*
import imagecapture.CaptureRequest
import imagedata.*
import io.flutter.embedding.engine.FlutterEngine
import keyboard.*
import lazy.*
import mac.*
import metadata.*
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.json.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import plugins.*
import scheduling.*
import settings.*
import support.*
import taskqueue.*
import tasks.*
import threading.*
import transport.*
import types.*
import viewmodel.*
import java.lang.reflect.Proxy
import java.security.*

@RunWith(RobolectricTestRunner::class)
class ChannelAdapterTest {
    private val ctx = RuntimeEnvironment.getApplication()
    // A 16-byte key, so the CMAC below produces tags of at most 16 bytes.
    private val key = hex("2b7e151628aed2a6abf7158809cf4f3c")
    private val cmac = ChannelAdapter(key, BouncyCastleProvider())
    private val main = Handler(Looper.getMainLooper())
    private val engine = FlutterEngine()

    // Reads two hex digits per byte, for example "2b" to 43.
    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    private fun idle() = shadowOf(main.looper).idle()
    private fun logs(t: String) = ShadowLog.getLogsForTag(t).map { it.msg }
    // Encodes the call, delivers it and decodes the reply envelope; when deliver gives no reply,
    // the result is null.
    private fun FlutterEngine.call(ch: String, m: String, a: Any?, codec: MethodCodec = PlatformCodec.INSTANCE) =
        deliver(ch, codec.encodeMethodCall(MethodInvocation(m, a)))?.let { codec.decodeEnvelope(it) }

    @Test
    fun aesCmac() {
        val none = ByteArray(0)
        // For an empty input, the 16-byte tag is the full MAC.
        assertArrayEquals(hex("bb1d6929e95937287fa37d129b756746"), cmac.computeMac(none, 16))
        // Asking for 10 bytes returns the first 10 bytes of the same tag, so shorter outputs are
        // truncations.
        assertArrayEquals(hex("bb1d6929e95937287fa3"), cmac.computeMac(none, 10))
        assertEquals("outputLength must not be larger than 16",
            assertThrows(InvalidAlgorithmParameterException::class.java) { cmac.computeMac(none, 17) }.message)
        // With FIPS-only mode on, building without an explicit provider must fail; the finally
        // block restores the global flag for the other tests.
        FipsChecks.onlyFips = true
        try {
            assertThrows(GeneralSecurityException::class.java) { ChannelAdapter(key, null) }
        } finally {
            FipsChecks.onlyFips = false
        }
    }

    @Test
    fun prfByInputLength() {
        val hmac = HmacFunction("HmacSHA256", key)
        // The combined function picks its MAC by input length.
        val prf = ChannelAdapter(hmac, cmac, 0)
        // A 64-byte input still goes to HMAC.
        assertArrayEquals(hmac.computeMac(ByteArray(64), 16), prf.computeMac(ByteArray(64), 16))
        // A 65-byte input switches to CMAC.
        assertArrayEquals(cmac.computeMac(ByteArray(65), 16), prf.computeMac(ByteArray(65), 16))
        // The 1-byte input goes to HMAC-SHA256, whose output is 32 bytes, so asking for 33 is
        // rejected.
        assertThrows(InvalidAlgorithmParameterException::class.java) { prf.computeMac(ByteArray(1), 33) }
    }

    @Test
    fun imageQueue() {
        val calls = mutableSetOf<String>()
        var next: CapturedImage? = object : CapturedImage {
            override fun getWidth() = 640
            override fun getHeight() = 480
            override fun getInfo() = InfoHolder(ImageMetadata(null, TagBundle.EMPTY, 1000))
        }
        // The proxy records every method name it receives; methods without a case return the
        // length of their name, so width is 8, height 9, imageFormat 14 and maxImages 12.
        val src = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageSource::class.java)) { _, m, args ->
            calls += m.name
            when (m.name) {
                "acquireLatestImage", "acquireNextImage" -> next
                "setOnImageAvailableListener" -> (args[0] as ImageAvailableListener).onImageAvailable(null)
                "close", "release", "getSurface" -> null
                else -> m.name.length
            }
        } as ImageSource
        val q = ChannelAdapter(src)
        // These calls are made only so the proxy records them as forwarded.
        q.close(); q.release(); q.surface
        assertEquals(listOf(8, 9, 14, 12), listOf(q.width, q.height, q.imageFormat, q.maxImages))
        var seen: ImageQueue? = null
        q.setOnImageAvailableListener({ seen = it }, RpcExecutors.DIRECT)
        assertSame(q, seen)
        // The pending request tags the next image with k=7.
        q.secondary = CaptureRequest(1, "k", listOf(7))
        val first = q.acquireLatestImage() as TaggedImage
        assertEquals(mapOf("k" to 7), first.info.metadata.tagBundle.tags)
        // The next image comes back with an empty bundle, so a request tags only one image.
        assertSame(TagBundle.EMPTY, (q.acquireNextImage() as TaggedImage).info.metadata.tagBundle)
        next = null
        // When the source has no image, the adapter returns null rather than wrapping one.
        assertNull(q.acquireNextImage())
        // Every ImageQueue method, including the listener setter, reached the source.
        assertEquals(ImageQueue::class.java.methods.map { it.name }.toSet(), calls)
    }

    @Test
    fun captureErrors() {
        val r = CaptureRequest(3, "k", listOf(7))
        val reader = ChannelAdapter(null, r, 19)
        val node = CaptureNodeState().apply { currentRequest = r; readerAdapter = reader }
        // An error on request 3 clears it from both the node and the reader adapter and logs an
        // abort with its id.
        ChannelAdapter(r, node, 18).onError(RuntimeException())
        assertEquals(listOf(null, null), listOf(node.currentRequest, reader.secondary))
        assertEquals(listOf("request aborted, id=3"), logs("CaptureNode"))

        val failures = mutableListOf<RequestFailure>()
        var issued = 0
        // Four queued runnables count how many times the issuer starts the next request.
        val queue = RequestQueue().apply { repeat(4) { pending += Runnable { issued++ } } }
        val state = RequestState()
        val cfgs = arrayListOf(CaptureConfig(TagBundle(mapOf("CAPTURE_CONFIG_ID_KEY" to 5))))
        val a = ChannelAdapter(ChannelAdapter(cfgs, state, 0), RequestIssuer(CaptureResultRouter(CaptureCallbacks { failures += it }), queue), 0)
        val x = RuntimeException("x")
        // A plain exception becomes a failure for config id 5 with code 2, a fixed message and the
        // exception as cause.
        a.onError(x)
        with(failures[0]) { assertEquals(listOf(5, 2, "Failed to submit capture request", x), listOf(captureConfigId, error.code, error.message, error.cause)) }
        val own = ImageCaptureError(1, "y", null)
        // An ImageCaptureError is passed on as it is, not wrapped.
        a.onError(own)
        assertSame(own, failures[1].error)
        a.onComplete(null)
        // After two errors and one completion, three of the four queued runnables have run.
        assertEquals(3, issued)
        state.aborted = true
        // Once the state is aborted, an error neither records a failure nor issues another
        // request.
        a.onError(x)
        assertEquals(listOf(2, 3), listOf(failures.size, issued))
    }

    @Test
    fun platformParsers() {
        fun o(vararg s: String) = ChannelAdapter.parseDeviceOrientations(null, JSONArray(s.map { "DeviceOrientation.$it" }))
        // Order matters, not just the set: portraitUp alone gives 1 and all four give 13, while an
        // empty list gives -1 and landscapeLeft before portraitUp gives 0.
        assertEquals(listOf(1, 13, -1, 0), listOf(o("portraitUp"), o("portraitUp", "portraitDown", "landscapeLeft", "landscapeRight"), o(), o("landscapeLeft", "portraitUp")))
        // An unknown name is reported with its full prefixed form.
        assertEquals("No such DeviceOrientation: DeviceOrientation.foo", assertThrows(NoSuchFieldException::class.java) { o("foo") }.message)
        assertEquals(listOf(OverlayKind.BOTTOM_OVERLAYS), ChannelAdapter.parseSystemUiOverlays(null, JSONArray(listOf("SystemUiOverlay.bottom"))))
        assertEquals(3, ChannelAdapter.parseSystemUiMode(null, "SystemUiMode.immersiveSticky"))
        // Keys missing from the JSON keep their defaults, so icon brightness stays 0.
        val style = ChannelAdapter.parseSystemUiOverlayStyle(null, JSONObject("""{"statusBarColor":-16777216,"systemNavigationBarContrastEnforced":true}"""))
        assertEquals(listOf(-16777216, 0, true), with(style) { listOf(statusBarColor, statusBarIconBrightness, navigationBarContrastEnforced) })
        assertEquals(mapOf("text" to "hi", "selectionBase" to 1, "selectionExtent" to 2, "composingBase" to -1, "composingExtent" to -1),
            ChannelAdapter.createTextEditingState("hi", 1, 2, -1, -1))
    }

    @Test
    fun channelBinding() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Kind 9 binds flutter/platform; the activity set afterwards is the window the calls
        // change.
        ChannelAdapter(engine, 9).secondary = activity
        fun ui(m: String, a: Any?) = engine.call("flutter/platform", "SystemChrome.$m", a)
        assertEquals(listOf(null), ui("setPreferredOrientations", listOf("DeviceOrientation.landscapeLeft")))
        // The landscapeLeft request leaves the activity at orientation 0, the value the parser
        // gives when landscapeLeft is listed first.
        assertEquals(0, activity.requestedOrientation)
        val light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        // Applies the style, then reads back the status-bar color, the light-bar flags and both
        // contrast settings from the window.
        fun style(icons: String, contrast: Boolean) = ui("setSystemUIOverlayStyle", mapOf("statusBarColor" to -16711936,
            "statusBarIconBrightness" to icons, "systemNavigationBarIconBrightness" to icons, "systemStatusBarContrastEnforced" to contrast, "systemNavigationBarContrastEnforced" to contrast))
            .let { with(activity.window) { listOf(statusBarColor, decorView.systemUiVisibility and light, isStatusBarContrastEnforced, isNavigationBarContrastEnforced) } }
        // Brightness.light leaves both light-bar flags clear, and the contrast setting is copied
        // to both bars.
        assertEquals(listOf(-16711936, 0, true, true), style("Brightness.light", true))
        // Brightness.dark sets both light-bar flags.
        assertEquals(listOf(-16711936, light, false, false), style("Brightness.dark", false))
        val bars = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or light
        // An empty overlay list hides both bars in immersive-sticky mode and keeps the light-bar
        // flags.
        ui("setEnabledSystemUIOverlays", emptyList<String>())
        assertEquals(bars, activity.window.decorView.systemUiVisibility and bars)
        // edgeToEdge clears the hide and immersive flags but keeps the light-bar flags.
        ui("setEnabledSystemUIMode", "SystemUiMode.edgeToEdge")
        assertEquals(light, activity.window.decorView.systemUiVisibility and bars)
        // An unknown mode is answered with an error envelope instead of throwing.
        assertEquals(listOf("error", "No such SystemUiMode: x", null), ui("setEnabledSystemUIMode", "x"))

        val pm = activity.packageManager
        // Registers one text-processing activity, so the query has exactly one match.
        shadowOf(pm).addResolveInfoForIntent(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { name = "a.T"; packageName = "a" }
            nonLocalizedLabel = "T"
        })
        ChannelAdapter(engine, pm)
        // Each match is reported as activity name mapped to its label.
        assertEquals(listOf(mapOf("a.T" to "T")),
            engine.call("flutter/processtext", "ProcessText.queryTextActions", null, DefaultCodec.INSTANCE))

        ChannelAdapter(engine, 12)
        // With kind 12 bound to flutter/textinput, TextInput.show decodes to null.
        assertNull(engine.call("flutter/textinput", "TextInput.show", null))
    }

    @Test
    fun dispatch() {
        val codec = PlatformCodec.INSTANCE
        // A handler that throws still produces a reply: an error envelope that carries the
        // exception message, and the failure is logged under the channel's tag.
        CallChannel(engine, "t", codec).setHandler { _, _ -> throw IllegalStateException("boom") }
        assertEquals(listOf("error", "boom"), engine.call("t", "m", null)!!.take(2))
        assertEquals(listOf("Failed to handle method call"), logs("MethodChannel#t"))
        BasicChannel(engine, "b", codec).setMessageHandler { m, r -> if (m == "bad") throw RuntimeException() else r.dispatchReply("got $m") }
        assertEquals("got hi", codec.decodeMessage(engine.deliver("b", codec.encodeMessage("hi"))))
        // A message handler that throws sends no reply, so deliver gives null.
        assertNull(engine.deliver("b", codec.encodeMessage("bad")))
    }

    @Test
    fun keyboardState() {
        // The delegate starts with no keyboard manager, so getKeyboardState-style calls are
        // answered with an empty map.
        val keyboard = Delegate(null, 7)
        CallChannel(engine, "k", DefaultCodec.INSTANCE).setHandler(ChannelAdapter(keyboard))
        fun call(m: String) = engine.call("k", m, null, DefaultCodec.INSTANCE)
        assertEquals(listOf(emptyMap<Any, Any>()), call("any"))
        keyboard.target = KeyboardManager()
        // Once a manager is set, the unknown method "foo" decodes to null.
        assertNull(call("foo"))
    }

    @Test
    fun settingsQueue() {
        val (g, h) = ConfigGeneration(1) to ConfigGeneration(2)
        val q = ConfigQueue().apply { queue += listOf(g, h) }
        // A reply for generation 1 removes it and leaves generation 2 queued.
        ChannelAdapter(g, q, 11).dispatchReply(null)
        assertEquals(listOf(h), q.queue.toList())
        ChannelAdapter(h, q, 11).dispatchReply(null)
        // Removing the last generation logs that the queue is now empty.
        assertEquals(listOf("The queue becomes empty after removing config generation 2"), logs("SettingsChannel"))
    }

    @Test
    fun backendFactories() {
        val settings = BackendSettings()
        // Kind 5 builds a factory carrying the context from the box and the settings from the
        // delegate.
        val f = ChannelAdapter(CallbackBox(ctx, 5), Delegate(settings, 5), 5).get() as BackendContextFactory
        assertEquals(listOf(ctx, settings), listOf(f.context, f.settings))
        var store = EventStore(ctx)
        val p2 = LazyProvider { null }
        val factory = ChannelAdapter(LazyProvider { store }, p2, 0)
        factory.get()
        // The store provider is read again on each get(), so replacing the store shows up in the
        // next uploader.
        store = EventStore(ctx)
        val u = factory.get() as Uploader
        assertEquals(listOf(store, p2, SchedulerConfig.DEFAULT, 11, 11),
            listOf(u.eventStore, u.provider, u.config, u.options.kind, u.objectFactory.kind))
    }

    @Test
    fun typefaceResult() {
        val got = mutableListOf<Any>()
        val callback = object : FontRequestCallback() {
            override fun onTypefaceRetrieved(t: Typeface) { got += t }
            override fun onTypefaceRequestFailed(r: Int) { got += r }
        }
        // Results are posted to the main looper through the handler executor, so nothing reaches
        // the callback before idle().
        val a = ChannelAdapter(SurfaceHandler(callback, 0), HandlerExecutor(main), 0)
        a.onTypefaceResult(TypefaceResult(Typeface.DEFAULT, 0))
        // A missing typeface hands its code, -3, to the failure callback.
        a.onTypefaceResult(TypefaceResult(null, -3))
        idle()
        assertEquals(listOf(Typeface.DEFAULT, -3), got)
    }

    @Test
    fun openCamera() {
        val manager = ctx.getSystemService(CameraManager::class.java)
        // The shadow camera manager knows camera "0" only after this registration.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        var opened = ""
        val callback = object : CameraDevice.StateCallback() {
            override fun onOpened(c: CameraDevice) { opened = c.id }
            override fun onDisconnected(c: CameraDevice) {}
            override fun onError(c: CameraDevice, e: Int) {}
        }
        ChannelAdapter(LazyProvider { manager }, CameraThreads(main)).openCamera("0", callback)
        // The open runs on the main-looper thread, so onOpened fires only after idle().
        idle()
        assertEquals("0", opened)
    }

    @Test
    fun tasksAndMessengers() {
        val pending = PendingTasks().apply { sources += TaskSource() }
        // Unregistering removes the adapter's own source from the pending set.
        ChannelAdapter(pending.sources.first(), pending, 0).unregister(null)
        assertTrue(pending.sources.isEmpty())

        fun task(b: Bundle) = PendingResult().apply { setResult(b) }
        // The fake server answers every message with a bundle that holds the key "r".
        val server = Messenger(Handler(main.looper) { m ->
            m.replyTo.send(Message.obtain().apply { data = bundle("r") }); true
        })
        val rpc = ChannelAdapter(MessengerRpc(server), Bundle(), 0)
        val failed = PendingResult().apply { setException(Exception()) }
        val plain = task(bundle("x"))
        // Failed tasks and bundles without "google.messenger" are returned unchanged.
        assertEquals(listOf(failed, plain), listOf(rpc.unwrapMessengerResult(failed), rpc.unwrapMessengerResult(plain)))
        // A bundle that carries "google.messenger" is turned into a new task that messages the
        // server.
        val next = rpc.unwrapMessengerResult(task(bundle("google.messenger"))) as PendingResult
        idle()
        assertTrue((next.result as Bundle).containsKey("r"))

        // The binder is sorted by its interface: a Messenger binder fills primary and the compat
        // descriptor fills secondary.
        assertTrue(ChannelAdapter(server.binder).primary is Messenger)
        assertTrue(ChannelAdapter(Binder().apply { attachInterface(null, "com.google.android.gms.iid.IMessengerCompat") }).secondary is CompatMessenger)
        // A binder with neither interface throws RemoteException and logs its null descriptor.
        assertThrows(RemoteException::class.java) { ChannelAdapter(Binder()) }
        assertEquals(listOf("Invalid interface descriptor: null"), logs("MessengerIpcClient"))
    }

    private fun bundle(key: String) = Bundle().apply { putString(key, "") }

    @Test
    fun backendRegistry() {
        val registry = ChannelAdapter(ctx, 0)
        // "cct" resolves to the CCT backend factory, and unknown names give null.
        assertTrue(registry.getBackendFactory("cct") is CctBackendFactory)
        val backends = registry.secondary
        assertNull(registry.getBackendFactory("x"))
        // The backend map is built once and kept, so later lookups return the same instance.
        assertSame(backends, registry.secondary)
    }

    @Test
    fun stringResources() {
        // An unknown resource key gives null rather than throwing.
        assertNull(ChannelAdapter(ctx, 29).getStringResource("nope"))
    }

    @Test
    fun holders() {
        val box = CallbackBox(null, 0)
        val ref = ChannelAdapter(Engine(), box)
        // Building the adapter stores a kind-27 box that wraps the adapter itself in the given
        // box.
        assertEquals(listOf(27, ref), (box.value as CallbackBox).let { listOf(it.kind, it.value) })
        // Asking for a view model through an empty ClassRef fails with NullPointerException.
        assertThrows(NullPointerException::class.java) { ChannelAdapter(SupportUtils(), ObjectFactory(1), Extras()).getViewModel("k", ClassRef()) }
    }
}
