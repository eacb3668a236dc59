/*
 * Tests PluginDelegate through its many constructors, each of which produces a different helper.
 * The helpers are a key-event sender, a share method handler, an AES-SIV parameter builder, a
 * primitive registry, a keyset preferences holder, a capture-session callback fan-out and several
 * flow operators. Each test builds one form and checks its output: messages recorded by a
 * FlutterEngine, MethodResult calls, exception text, SharedPreferences files or collected flow
 * values.
 */
package app.plugin

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences.Editor
import android.hardware.camera2.CameraCaptureSession
import android.preference.PreferenceManager
import android.view.KeyEvent
import channel.PlatformCodec.INSTANCE as codec
import flutter.platform.PluginTaskHandler
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PluginDelegateTest {
  /**
   * Turns the arguments into a cold flow that emits them in order.
   */
  private fun flowOf(vararg values: Any?) = values.asFlow()

  /**
   * Collects inside runBlocking and returns every emitted value in order; an exception from the
   * flow reaches the caller.
   */
  private fun collect(flow: Flow<Any?>) = runBlocking { ArrayList<Any?>().also { out -> flow.collect { out.add(it) } } }

  /**
   * Renders a thrown exception as its simple class name and message so the text can be compared
   * exactly.
   */
  private fun failure(block: () -> Unit) = assertThrows(Exception::class.java, block).let { "${it.javaClass.simpleName}: ${it.message}" }

  @Test
  fun keyEventGoesToTheKeyChannel() {
    val engine = FlutterEngine()
    val handled = ArrayList<Boolean>()
    val delegate = PluginDelegate(c3.c_2(a3.w_2(engine, "flutter/keyevent")))
    // Actions 0, 1 and 2 are down, up and multiple; only down and up produce messages, and one
    // callback is answered false before any reply arrives.
    for (action in 0..2) delegate.handleEvent(KeyEvent(action, KeyEvent.KEYCODE_A)) { handled.add(it) }
    val (down, up) = engine.sent.map { codec.decodeMessage(it.message) as Map<*, *> }
    // keyCode 29 is KEYCODE_A and 97 is 'a'; a KeyEvent built without a device has deviceId -1.
    assertEquals(mapOf("type" to "keydown", "keymap" to "android", "flags" to 0, "plainCodePoint" to 97, "codePoint" to 97, "keyCode" to 29,
      "scanCode" to 0, "metaState" to 0, "character" to "a", "source" to 0, "deviceId" to -1, "repeatCount" to 0), down)
    assertEquals(listOf("keyup", "flutter/keyevent", 2, false), listOf(up["type"], engine.sent[1].channel, engine.sent.size, handled.single()))
    // Replying handled true to the first message delivers true to that event's callback.
    engine.sent[0].callback.reply(codec.encodeMessage(mapOf("handled" to true)))
    assertEquals(listOf(false, true), handled)
  }

  /**
   * Records each result call as text so the order of answers can be compared.
   */
  class Result(val calls: ArrayList<String> = ArrayList()) : channel.MethodResult {
    override fun success(result: Any?) { calls += "$result" }
    override fun error(code: String, message: String?, details: Any?) { calls += "$code $message" }
    override fun notImplemented() { calls += "notImplemented" }
  }

  @Test
  fun shareCallsAreAnswered() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val manager = share.ShareResultManager()
    val delegate = PluginDelegate(PluginTaskHandler(activity, manager).also { it.secondary = activity }, manager)
    val results = List(4) { Result() }
    fun call(method: String, arguments: Any?, result: Result) = delegate.onMethodCall(channel.MethodInvocation(method, arguments), result)
    call("share", mapOf("text" to "hi"), results[0])
    // The share intent travels as EXTRA_INTENT inside the chooser intent that was started for a
    // result.
    val sent = shadowOf(activity).nextStartedActivityForResult.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertTrue(sent.action == Intent.ACTION_SEND && sent.getStringExtra(Intent.EXTRA_TEXT) == "hi")
    // The first call stays pending in the manager, unanswered, until the chooser result arrives.
    assertTrue(manager.pendingResult === results[0] && !manager.callbackCalled.get() && results[0].calls.isEmpty())
    call("share", mapOf("text" to "hi"), results[1])
    call("foo", mapOf("text" to "hi"), results[2])
    call("share", mapOf("paths" to emptyList<String>()), results[3])
    val unavailable = "dev.fluttercommunity.plus/share/unavailable"
    // The pending call and the calls made while it is pending end up with the unavailable code,
    // the unknown method first gets notImplemented, and the empty-paths call fails with its own
    // error.
    assertEquals(listOf(listOf(unavailable), listOf(unavailable), listOf("notImplemented", unavailable),
      listOf("Share failed Error sharing files: No files found")), results.map { it.calls })
    assertTrue(manager.callbackCalled.get() && manager.pendingResult == null)
    // Arguments that are not a map throw instead of answering the result.
    assertEquals("IllegalArgumentException: Map arguments expected", failure { call("share", "hi", Result()) })
  }

  @Test
  fun aesSivParametersNeedSizeAndVariant() {
    val builder = PluginDelegate(0, false)
    // Only 32-, 48- and 64-byte keys are accepted, so 16 is rejected.
    assertEquals("InvalidAlgorithmParameterException: Invalid key size 16; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported",
      failure { builder.setKeySize(16) })
    // build needs both a key size and a variant, and checks the key size first.
    assertEquals("GeneralSecurityException: Key size is not set", failure { builder.build() })
    builder.setKeySize(64)
    assertEquals("GeneralSecurityException: Variant is not set", failure { builder.build() })
    builder.extra = AesSivVariant.TINK
    assertEquals(64 to AesSivVariant.TINK, builder.build().let { it.keySizeBytes to it.variant })
  }

  @Test
  fun registryKeepsOneEntryPerKey() {
    val (s, i) = String::class.java to Int::class.java
    val constructor = x2.PrimitiveConstructor(s, i)
    val wrapper = object : x2.PrimitiveWrapper { override fun getInputPrimitiveClass() = s }
    val source = PluginDelegate(11)
    // Registering an equal constructor or wrapper twice is allowed and keeps a single entry.
    repeat(2) { source.registerConstructor(constructor); source.registerWrapper(wrapper) }
    // A new, non-equal constructor for the same class pair throws.
    assertEquals("GeneralSecurityException: Attempt to register non-equal PrimitiveConstructor object for already existing object of type: String with primitive type int",
      failure { source.registerConstructor(x2.PrimitiveConstructor(s, i)) })
    assertEquals("NullPointerException: primitive constructor must be non-null", failure { source.registerConstructor(null) })
    // The copy starts from the source's maps, and its own registration leaves the source's sizes
    // unchanged.
    val copy = PluginDelegate(x2.PrimitiveRegistry(source.first as Map<*, *>, source.extra as Map<*, *>))
    copy.registerConstructor(x2.PrimitiveConstructor(i, s))
    assertEquals(listOf(1, 1, 2), listOf(source.first, source.extra, copy.first).map { (it as Map<*, *>).size })
  }

  @Test
  fun keysetHolderKeepsNameAndEditor() {
    val context = RuntimeEnvironment.getApplication()
    val named = PluginDelegate(context, "ks", "prefs")
    // With a null preferences name the editor writes to the default SharedPreferences file;
    // otherwise it writes to the named file.
    for ((holder, value) in listOf(named to "v", PluginDelegate(context, "ks", null) to "d")) (holder.first as Editor).putString("k", value).commit()
    val files = listOf(context.getSharedPreferences("prefs", 0), PreferenceManager.getDefaultSharedPreferences(context))
    assertEquals(listOf("ks", "v", "d"), listOf(named.extra) + files.map { it.getString("k", null) })
    // A null keyset name is rejected at construction.
    assertEquals("IllegalArgumentException: keysetName cannot be null", failure { PluginDelegate(context, null, "p") })
  }

  @Test
  fun sessionStateReachesEveryCallback() {
    val session = w.NoDeviceCaptureSession()
    val seen = ArrayList<Any>()
    fun callback(name: String) = object : CameraCaptureSession.StateCallback() {
      override fun onConfigured(s: CameraCaptureSession) { seen.addAll(listOf("${name}c", s)) }
      override fun onConfigureFailed(s: CameraCaptureSession) { seen.addAll(listOf("${name}f", s)) }
      override fun onClosed(s: CameraCaptureSession) { seen.addAll(listOf("${name}x", s)) }
    }
    // Each session event reaches every callback in list order, with the session as the argument.
    PluginDelegate(session, s4.d_2(listOf(callback("1"), callback("2"))), 0).run { onSessionClosed("0"); onSessionConfigureFailed("0"); onSessionConfigured("0") }
    assertEquals(listOf("1x", "2x", "1f", "2f", "1c", "2c").flatMap { listOf(it, session) }, seen)
  }

  @Test
  fun flowOperatorsCollect() {
    // start emits 0; fail emits 1 and then throws Error("x"); abort throws AbortFlowException
    // right away.
    val (start, fail, abort) = listOf<suspend FlowCollector<Any?>.() -> Unit>({ emit(0) }, { emit(1); throw Error("x") }, { throw x4.AbortFlowException("other") })
    val fallback: suspend FlowCollector<Any?>.(Throwable) -> Unit = { emit(it.message) }
    val same = { a: Any?, b: Any? -> a == b }
    // Code 6 runs the block before the upstream values, so 0 comes before 1, 2 and 3.
    val counting = PluginDelegate(start, flowOf(1, 2, 3), 6)
    assertEquals(listOf(0, 1, 2, 3), collect(counting))
    // Code 7 catches an upstream throwable and runs the fallback with it, so the message follows
    // the values already emitted; without a failure, values pass through unchanged.
    assertEquals(listOf(1, "x"), collect(PluginDelegate(PluginDelegate(fail, flowOf(), 6), fallback, 7)))
    assertEquals(listOf(0, 1, 2, 3), collect(PluginDelegate(counting, fallback, 7)))
    // The two-argument form drops a value equal to the one just before it, so a repeat that is not
    // adjacent is kept.
    assertEquals(listOf(1, 2, 1), collect(PluginDelegate(flowOf(1, 1, 2, 1), same)))
    // Code 9 stops at the first value that fails the predicate: 2 fails, so only 0 and 1 are
    // collected.
    assertEquals(listOf(0, 1), collect(PluginDelegate(counting, J0.o_2 { it != 2 }, 9)))
    // An AbortFlowException thrown upstream is not absorbed by code 9 and reaches the collector.
    assertThrows(x4.AbortFlowException::class.java) { collect(PluginDelegate(PluginDelegate(abort, flowOf(), 6), J0.o_2 { true }, 9)) }
    // Code 0 maps each value through the given lambda, turning 1 and 2 into 10 and 20.
    assertEquals(listOf(10, 20), collect(PluginDelegate(flowOf(1, 2), r.E_2 { it as Int * 10 }, 0)))
  }
}
