/*
 * Covers PluginTaskHandler in several roles, chosen by constructor arguments. One role builds
 * share intents that go through a chooser, and another picks and migrates secure-storage ciphers.
 * Others build schedulers and camera session state, load topic queues, batch events, link dual
 * surface outputs, and build capture pipelines and value builders. The helpers create private
 * shared preferences, read the intent wrapped in the last chooser, and return an expected
 * exception's message. Tests that change global state, such as SDK_INT and the security providers,
 * restore it in finally blocks.
 */
package flutter.platform

import android.content.Intent
import android.content.Intent.*
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics.*
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.util.Size
import audio.AudioSettings
import backends.Backends
import biometric.BiometricCipherTask
import capture.*
import channel.MethodResult
import cipher.*
import common.CallbackHolder
import core.Threads
import dual.*
import events.EventStore
import graph.*
import guards.Guard
import impl.*
import kotlinx.coroutines.*
import modules.WorkSchedulerFactory
import nodes.CaptureNode
import options.OptionUnpacker
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.util.ReflectionHelpers
import pipe.*
import prefs.EncryptedPreferences
import processing.*
import providers.Provider
import schedulers.TaskScheduler
import share.ShareResultManager
import storage.*
import streams.*
import workers.WorkScheduler
import java.io.*
import java.security.Security
import cipher.KeyCipherAlgorithm.RSA_ECB_PKCS1Padding as RSA
import cipher.StorageCipherAlgorithm.AES_CBC_PKCS7Padding as CBC
import cipher.StorageCipherAlgorithm.AES_GCM_NoPadding as GCM

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class PluginTaskHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val size = Size(640, 480)

    private fun prefs(name: String) = app.getSharedPreferences(name, 0)

    /**
     * Builds the cipher-selection role over primary prefs (default "p") and shared prefs "s", with
     * the key and storage algorithm names and a read-only flag.
     */
    private fun config(key: String, storage: String, readOnly: Boolean = true, primary: String = "p") =
        PluginTaskHandler(CallbackHolder(prefs(primary), prefs("s"), 0, false), key, storage, StorageOptions(readOnly))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private inline fun <reified T : Throwable> fails(noinline block: () -> Unit) = assertThrows(T::class.java, block).message

    /**
     * Takes the next started activity, checks that it is a new-task chooser, and returns the
     * intent it wraps.
     */
    private fun sent(): Intent {
        val chooser = shadowOf(app).nextStartedActivity
        assertTrue(chooser.action == ACTION_CHOOSER && chooser.flags and FLAG_ACTIVITY_NEW_TASK != 0)
        return chooser.getParcelableExtra(EXTRA_INTENT, Intent::class.java)!!
    }

    @Test
    fun sharesText() {
        val answers = mutableListOf<Any?>()
        val manager = ShareResultManager()
        // A pending result with callbackCalled false is what the share answers once it has been
        // started.
        manager.callbackCalled.set(false)
        manager.pendingResult = object : MethodResult {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(c: String?, m: String?, d: Any?) {}
            override fun notImplemented() {}
        }
        val sharer: A.Sharer = PluginTaskHandler(app, manager)
        sharer.share(mapOf("text" to "hi", "subject" to "S"))
        val send = sent()
        assertEquals(listOf(ACTION_SEND, "text/plain", "hi", "S"),
            listOf(send.action, send.type, send.getStringExtra(EXTRA_TEXT), send.getStringExtra(EXTRA_SUBJECT)))
        // When a uri is given, it is sent as EXTRA_TEXT in place of the text.
        sharer.share(mapOf("text" to "hi", "uri" to "https://x"))
        assertEquals("https://x", sent().getStringExtra(EXTRA_TEXT))
        // Only the first share is answered, with the "unavailable" code; the pending result is
        // then cleared, so the second share has nothing to answer.
        assertEquals(listOf("dev.fluttercommunity.plus/share/unavailable", null), answers + manager.pendingResult)
    }

    @Test
    fun sharesFiles() {
        val (a, b) = listOf("a.png", "b.jpg").map { File(app.filesDir, it).apply { writeText(it) } }
        val h = PluginTaskHandler(app, ShareResultManager())
        // Shares the first N paths, one for each MIME type given.
        fun share(vararg types: String) = h.shareFiles(mapOf("paths" to listOf(a.path, b.path).take(types.size), "mimeTypes" to types.toList())).let { sent() }
        val one = share("image/png")
        // A single file goes out as ACTION_SEND with a content URI under the share_plus provider
        // path.
        assertEquals(listOf(ACTION_SEND, "image/png", "content://app.main.flutter.share_provider/share_plus/a.png"),
            listOf(one.action, one.type, one.getParcelableExtra(EXTRA_STREAM, Uri::class.java).toString()))
        val two = share("image/png", "image/jpeg")
        assertEquals(listOf(ACTION_SEND_MULTIPLE, "image/*", 2),
            listOf(two.action, two.type, two.getParcelableArrayListExtra(EXTRA_STREAM, Uri::class.java)!!.size))
        assertEquals("*/*", share("image/png", "video/mp4").type)
        val cache = h.getShareCacheDir()
        assertEquals(File(app.cacheDir, "share_plus"), cache)
        val inside = File(cache.apply { mkdirs() }, "x.png").apply { writeText("x") }
        // A file already inside the share cache directory is refused with an IOException naming
        // that directory.
        assertEquals("Shared file can not be located in '${cache.canonicalPath}'",
            fails<IOException> { h.shareFiles(mapOf("paths" to listOf(inside.path))) })
        // topicPrefix keeps the part before '/', and gives "*" when there is no slash or the type
        // is null.
        assertEquals(listOf("image", "*", "*"), listOf("image/png", "text", null).map { PluginTaskHandler.topicPrefix(it) })
    }

    @Test
    fun selectsAlgorithms() {
        val h = config("AES_GCM_NoPadding_BIOMETRIC", "AES_GCM_NoPadding", readOnly = false)
        // primary and secondary hold the legacy RSA and CBC choices; tertiary and quaternary hold
        // the selected key and storage algorithms.
        assertEquals(listOf(RSA, CBC, KeyCipherAlgorithm.AES_GCM_NoPadding, GCM), listOf(h.primary, h.secondary, h.tertiary, h.quaternary))
        // When not read-only, the chosen names are written to the primary prefs.
        assertEquals(mapOf("FlutterSecureSAlgorithmKey" to GCM.name, "FlutterSecureSAlgorithmStorage" to GCM.name), prefs("p").all)
        // The selected algorithms differ from the legacy pair, so migration is needed and the key
        // counts as changed.
        assertTrue(h.needsMigration() && h.hasKeyChanged())
        assertFalse(config(GCM.name, GCM.name).needsMigration())
        config(RSA.name, GCM.name, primary = "readOnly")
        // With readOnly left at true, nothing is written to the prefs.
        assertTrue(prefs("readOnly").all.isEmpty())
        // An unknown storage name is rejected.
        fails<IllegalArgumentException> { config(RSA.name, "DES") }
        fun sdk(level: Int) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level)
        val saved = Build.VERSION.SDK_INT
        // At SDK 21 the selection falls back to RSA and CBC, whatever was requested; the finally
        // block restores SDK_INT.
        sdk(21)
        try {
            val old = config(GCM.name, GCM.name, primary = "old")
            assertEquals(listOf(RSA, CBC), listOf(old.tertiary, old.quaternary))
        } finally {
            sdk(saved)
        }
    }

    @Test
    fun buildsCiphers() {
        val h = config(GCM.name, GCM.name)
        assertTrue(h.initializeCurrentKeyWrapper(app) is GcmKeyCipher && h.initializeLegacyKeyWrapper(app) is RsaKeyCipher)
        // The current storage, built with a null callback, is a BiometricCipherTask.
        val biometric = h.initializeCurrentStorage(app, null)
        assertTrue(biometric is BiometricCipherTask)
        val cbc = h.initializeLegacyStorage(app, null)
        val gcm = h.createStorage(app, RsaKeyCipher(), null, GCM)
        listOf(biometric, cbc, gcm).forEach { assertEquals("v", String(it.decrypt(it.encrypt("v".toByteArray())))) }
        // A 1-byte input gives 32 bytes with CBC and 29 with GCM; PKCS7 pads it to one 16-byte
        // block and GCM adds a 16-byte tag, which leaves 16 and 12 further bytes in each output.
        assertEquals(listOf(32, 29), listOf(cbc, gcm).map { it.encrypt(byteArrayOf(1)).size })
        // Removes every provider that implements CBC and keeps each one's 1-based position, so the
        // finally block can put them back in reverse order.
        val removed = generateSequence { CBC.implementation }.map { it to Security.getProviders().indexOf(it) + 1 }
            .onEach { Security.removeProvider(it.first.name) }.toList()
        try {
            assertEquals("No implementation available for algorithm: AES_CBC_PKCS7Padding",
                fails<Exception> { h.createStorage(app, RsaKeyCipher(), null, CBC) })
        } finally {
            removed.reversed().forEach { Security.insertProviderAt(it.first, it.second) }
        }
    }

    @Test
    fun migrates() {
        val st = SecureStorage(app, config(RSA.name, GCM.name))
        val cipher = st.cipherConfig.initializeCurrentStorage(app, null)
        st.storageCipher = cipher
        val (store, plain) = listOf(prefs("enc"), prefs("plain"))
        val enc = EncryptedPreferences(store, cipher).apply { edit().putString("k", "v").apply() }
        val (done, failed, refused) = List(3) { Completion() }
        // Kind 8 migrates from the encrypted store to the plain prefs and finishes the given
        // Completion.
        fun migration(done: Completion) = PluginTaskHandler(st, enc, plain, CallbackHolder(plain, store, 0, false), done, 8)
        // On success, each value is rewritten into the plain prefs with the cipher, the storage
        // switches to those prefs, the old store is emptied and the Completion finishes.
        migration(done).onSuccess(null)
        assertEquals("v", EncryptedPreferences(plain, cipher).getString("k", null))
        assertSame(plain, st.preferences)
        assertTrue(store.all.isEmpty() && done.result.isCompleted)
        // Without a storage cipher, the migration keeps the encrypted store and still completes
        // with null.
        st.storageCipher = null
        migration(failed).onSuccess(null)
        assertSame(enc, st.preferences)
        st.preferences = plain
        // An error keeps the encrypted store too, even after preferences was pointed at the plain
        // prefs.
        migration(refused).onError(Exception())
        assertSame(enc, st.preferences)
        assertEquals(listOf(null, null), listOf(failed, refused).map { it.result.getCompleted() })
    }

    @Test
    fun migratesToBiometric() {
        val st = SecureStorage(app, config(GCM.name, GCM.name))
        val target = prefs("biometric")
        val (done, failed, cancelled) = List(3) { BiometricCipherTask(app, null, StorageOptions(false)) }
        // Kind 9 writes each map entry into the target prefs with the storage's cipher and
        // completes with null.
        PluginTaskHandler(st, null, hashMapOf("k" to "v"), target, done, 9).onSuccess(null)
        assertEquals("v", EncryptedPreferences(target, st.storageCipher!!).getString("k", null))
        assertNull(done.result.getCompleted())
        // Data that is not a map makes the task fail with ClassCastException.
        PluginTaskHandler(st, null, 1, target, failed, 9).onSuccess(null)
        assertTrue(failed.result.getCompletionExceptionOrNull() is ClassCastException)
        // An error cancels the task with a fixed biometric-failure message.
        PluginTaskHandler(st, null, null, null, cancelled, 9).onError(Exception())
        assertEquals("Migration cancelled: Biometric authentication failed", cancelled.result.getCompletionExceptionOrNull()!!.message)
    }

    @Test
    fun buildsSchedulers() {
        val e = java.util.concurrent.Executor {}
        val b = Backends()
        val w = WorkScheduler()
        val s = EventStore(app)
        val g = Guard()
        val f = PluginTaskHandler(Provider { e }, Provider { b }, WorkSchedulerFactory { w }, Provider { s }, Provider { g })
        // get() assembles the scheduler from each provider's current value.
        assertEquals(TaskScheduler(e, b, w, s, g), f.get())
        // Every get() builds a new scheduler.
        assertNotSame(f.get(), f.get())
    }

    @Test
    fun loadsTopicQueue() {
        val p = prefs("topics")
        // Empty entries are dropped, so "a,,b," gives [a, b], while a lone "a" and a missing value
        // both give an empty queue.
        val loaded = listOf("a,,b,", "a", null).map {
            p.edit().putString("topic_operation_queue", it).commit()
            PluginTaskHandler.loadTopicQueue(p, null).quaternary.toString()
        }
        assertEquals(listOf("[a, b]", "[]", "[]"), loaded)
    }

    @Test
    fun buildsSessionState() {
        val md = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(md).set(INFO_SUPPORTED_HARDWARE_LEVEL, INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
        val t = Threads()
        val c = StreamContext()
        val m = StrictMode()
        val s = GraphSession()
        // The quirk lookup only knows camera "1"; any other id fails with a NullPointerException.
        val h = PluginTaskHandler(t, GraphConfig("1", 3), c, CameraQuirks { if (it == "1") md else null!! }, m)
        val map = mapOf(1 to 2)
        // The session state combines the constructor's parts with the call's arguments; 3 comes
        // from GraphConfig.
        assertEquals(CaptureSessionState(s, t, 3, map, map, c, m, true), h.createSessionState(s, map, map))
    }

    @Test
    fun batchesEvents() = runBlocking {
        val batches = mutableListOf<List<Any?>>()
        val lost = mutableListOf<List<Any?>>()
        val h = PluginTaskHandler({ it: List<Any?> -> lost.add(it) }, BatchProcessor { batches.add(it.toList()) })
        val (e1, e2, e3) = List(3) { Event() }
        // enqueue returns true while the handler still accepts events.
        assertTrue(h.enqueue(e1) && h.enqueue(e2))
        val loop = launch { PluginTaskHandler.processEvents(h) }
        // Each yield lets the loop run once: the first batch holds e1 and e2, the second all
        // three, so events stay pending between batches.
        yield()
        h.enqueue(e3)
        yield()
        loop.cancelAndJoin()
        // failPending hands every event still pending to the lost callback, and after that enqueue
        // returns false.
        h.failPending(IllegalStateException())
        assertEquals(listOf(listOf(e1, e2), listOf(e1, e2, e3)), batches)
        assertEquals(listOf(listOf(e1, e2, e3)), lost)
        assertFalse(h.enqueue(e1))
    }

    @Test
    fun linksOutputEdgeOnce() {
        val outputs = mutableListOf<Any?>()
        val (one, two) = List(2) { InternalCamera() }
        val h = PluginTaskHandler(one, two, SurfaceProcessor { outputs.add(it) })
        val crop = Rect(1, 2, 3, 4)
        // Three edges of the same size; only the first is given true.
        val (in1, in2, out) = listOf(true, false, false).map { SurfaceEdge(StreamSpec(size), it, ImmediateSurface(null, size, 34)) }
        // The dual config pairs a primary spec (rotation 90, mirrored) with a secondary one
        // (rotation 0, not mirrored), both with the same crop.
        val entry = mapOf(DualOutputConfig(OutputSpec(34, crop, 90, true), OutputSpec(35, crop, 0, false)) to out).entries.first()
        h.linkOutputEdge(one, two, in1, in2, entry)
        // The output is built on the main looper, so it shows up only after idle().
        idle()
        // The primary input is tied to camera one, while the secondary input carries no camera.
        assertEquals(listOf(SurfaceOutput(null, size, 34, InputInfo(size, crop, one, 90, true), InputInfo(size, crop, null, 0, false))), outputs)
        // A surface edge accepts one consumer, so a second link fails.
        assertEquals("Consumer can only be linked once.", fails<IllegalStateException> { h.linkOutputEdge(one, two, in1, in2, entry) })
    }

    /**
     * Format 256 with an option unpacker added, since construction fails without one.
     */
    private fun pipeline(options: Map<ConfigOption, Any?>, virtual: Boolean = false) = PluginTaskHandler(
        CaptureConfig(256, options + (UseCaseConfig.OPTION_UNPACKER to OptionUnpacker { _, _ -> })), size, null, virtual)

    private fun format(reader: Any?) = (reader as MetadataImageReader).reader.imageFormat

    @Test
    fun buildsAndClosesPipelines() {
        val h = pipeline(emptyMap())
        val node = h.tertiary as CaptureNode
        val stage = h.quaternary as ProcessingStage
        val input = node.input
        assertEquals(listOf(listOf(256), 256), listOf(input.formats, format(node.reader.source)))
        assertSame(node.reader.source.getSurface(), input.surface.getSurfaceFuture().get())
        // The input edge feeds the node's current request, the node's request edge feeds the
        // stage, and the error edge feeds the stage's error.
        input.edge.send(1)
        input.errorEdge.send(2)
        node.output.requestEdge.send(3)
        assertEquals(listOf(1, 3, 2), listOf(node.currentRequest, stage.request, stage.error))
        val steps = stage.run { listOf(inputStep!!.kind, encodeStep!!.kind, bitmapStep!!.kind, cropStep!!.kind, effectStep!!.kind, jpegStep!!.kind, rawStep) }
        // Each processing step has a fixed kind, and no raw step is built for this config.
        assertEquals(listOf(11, 9, 10, 9, 10, 9, null), steps)
        // Closing posts the reader's close to the main looper, so the reader stays open until
        // idle().
        h.close()
        assertFalse(node.reader.isClosed)
        idle()
        assertTrue(node.reader.isClosed)
        // The dual-format option adds a second reader with format 32, and both readers are closed
        // together.
        val dual = pipeline(mapOf(ImageInputConfig.OPTION_DUAL_FORMAT to 1))
        val pair = dual.tertiary as CaptureNode
        assertEquals(listOf(256, 32), listOf(format(pair.reader.source), format(pair.secondaryReader.source)))
        dual.close()
        idle()
        assertTrue(pair.reader.isClosed && pair.secondaryReader.isClosed)
        val virtual = pipeline(emptyMap(), virtual = true).tertiary as CaptureNode
        // A virtual pipeline uses the bare reader, not a metadata wrapper.
        assertTrue(virtual.imageReader === virtual.reader.source && virtual.imageReader !is MetadataImageReader)
        // Without an unpacker, the error names the target given in the config.
        assertEquals("Implementation is missing option unpacker for camera", fails<IllegalStateException> {
            PluginTaskHandler(CaptureConfig(256, mapOf(targets.TargetConfig.OPTION_TARGET_NAME to "camera")), size, null, false)
        })
    }

    @Test
    fun builds() {
        val surface = DeferredSurface(size, 34)
        val range = DynamicRange()
        val o = PluginTaskHandler(0).apply { primary = surface; secondary = listOf(1); tertiary = 0; quaternary = -1; quinary = range }
        assertEquals(OutputConfig(surface, listOf(1), 0, -1, range), o.buildOutputConfig())
        o.apply { primary = null; tertiary = null }
        // Every missing required property is listed in order, separated by spaces.
        assertEquals("Missing required properties: surface mirrorMode", fails<IllegalStateException> { o.buildOutputConfig() })
        val a = PluginTaskHandler(0).apply { primary = 1; secondary = 44100; tertiary = 44100; quaternary = 1; quinary = 2 }
        assertEquals(AudioSettings(1, 44100, 44100, 1, 2), a.buildAudioSettings())
        a.apply { secondary = 0; quaternary = 0 }
        // Zero counts as invalid, and each offending setting is named.
        assertEquals("Required settings missing or non-positive: captureSampleRate channelCount",
            fails<IllegalArgumentException> { a.buildAudioSettings() })
    }
}
