/*
 * Plays one of several unrelated roles, chosen by the constructor used: each constructor fills the
 * untyped slots first and extra and fixes kind, and each method casts those slots back to the
 * types its role needs. Calling a method on an instance built for another role therefore fails
 * with a ClassCastException. The roles are forwarding Android key events as maps over a message
 * channel, building AES-SIV parameters after setKeySize, passing camera session state changes to a
 * callback list, acting as a flow operator chosen in collect, registering primitive constructors
 * and wrappers, and answering a share call through a ShareResultManager.
 */
package app.plugin

import A.Q_2
import A.Sharer
import M.KeyHandledCallback
import T3.DistinctCollector
import a3.w_2
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.preference.PreferenceManager
import android.util.LongSparseArray
import android.view.KeyEvent
import channel.CallHandler
import channel.MethodInvocation
import channel.MethodResult
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.PriorityQueue
import keydata.KeyResponder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import r.E_2
import share.ShareResultManager
import app.plugin.AesSivVariant
import w.NoDeviceCaptureSession
import w4.FlowCatch
import x2.PrimitiveWrapper
import x2.PrimitiveConstructor
import x2.PrimitiveConstructorIndex
import x4.SafeCollector

/**
 * Shared holder whose [first] and [extra] values are interpreted according to [kind].
 */
class PluginDelegate(
  @JvmField var first: Any?,
  @JvmField var extra: Any?,
  @JvmField val kind: Int
) : CallHandler, Flow<Any?>, KeyResponder {
  companion object {
    @JvmField var sharedInstance: PluginDelegate? = null
  }

  /**
   * The flag is ignored; only kind is kept and both slots start null.
   */
  constructor(kind: Int, flag: Boolean) : this(null, null, kind)

  constructor(sharer: Sharer, manager: ShareResultManager) : this(sharer, manager, 2)

  constructor(channel: c3.c_2) : this(channel, V0.DeadKeyCombiner(), 13)

  /**
   * Copies the registry's two maps, so later registrations on this instance leave the registry's
   * own maps unchanged.
   */
  constructor(registry: x2.PrimitiveRegistry) : this(HashMap<Any?, Any?>(registry.primitiveConstructorMap), HashMap<Any?, Any?>(registry.primitiveWrapperMap), 11)

  /**
   * Stores the keyset name in extra and an open SharedPreferences editor in first; a null file
   * name selects the default preferences, and mode 0 is Context.MODE_PRIVATE.
   */
  constructor(context: Context, keysetName: String?, prefFileName: String?) : this(null, null, 5) {
    if (keysetName == null) {
      throw IllegalArgumentException("keysetName cannot be null")
    }
    extra = keysetName
    val applicationContext = context.applicationContext
    first = if (prefFileName == null) {
      PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
    } else {
      applicationContext.getSharedPreferences(prefFileName, 0).edit()
    }
  }

  /**
   * Kinds 4, 11, 14 and 15 get their own slot contents, and kind 4 nests a kind-3 instance in
   * extra; any other kind, 3 included, gets a no-device capture session in first, which the
   * onSession methods pass to each callback.
   */
  constructor(kind: Int) : this(null, null, kind) {
    when (kind) {
      4 -> {
        val holder = w.i_2()
        holder.a = R4.h_2.createComboCallback(emptyList<Any?>())
        first = holder
        extra = PluginDelegate(3)
      }
      11 -> {
        first = HashMap<Any?, Any?>()
        extra = HashMap<Any?, Any?>()
      }
      14 -> {
        first = LongSparseArray<Any?>()
        extra = PriorityQueue<Any?>()
      }
      15 -> {
        first = emptySet<Any?>()
        extra = emptyMap<Any?, Any?>()
      }
      else -> {
        first = NoDeviceCaptureSession()
        extra = R4.h_2.createComboCallback(emptyList<Any?>())
      }
    }
  }

  constructor(upstream: Flow<Any?>, action: Function2<*, *, *>) : this(upstream, action, 8)

  /**
   * Builds a map describing the key event and sends it through the channel's messenger; the
   * callback is not answered here for down or up events but travels inside the reply object sent
   * with the message.
   */
  override fun handleEvent(event: KeyEvent, callback: KeyHandledCallback) {
    val action = event.action
    // Only down and up actions are sent; other actions are reported as unhandled immediately.
    if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
      callback.onKeyEventHandled(false)
      return
    }
    // The combiner in extra produces the value sent as character; it runs for up events as well as
    // down events.
    val character = (extra as V0.DeadKeyCombiner).applyCombiningCharacter(event.unicodeChar)
    // Any action other than down counts as up here, because every other action returned above.
    val isKeyUp = action != KeyEvent.ACTION_DOWN
    val channel = first as c3.c_2
    val reply = g3.a_2(callback, 7)
    val messenger = channel.l as w_2
    val map = HashMap<String, Any>()
    map["type"] = if (isKeyUp) "keyup" else "keydown"
    map["keymap"] = "android"
    map["flags"] = event.flags
    // getUnicodeChar(0) ignores the meta state, so plainCodePoint is the code point with no
    // modifiers held, while codePoint reflects the current meta state.
    map["plainCodePoint"] = event.getUnicodeChar(0)
    map["codePoint"] = event.unicodeChar
    map["keyCode"] = event.keyCode
    map["scanCode"] = event.scanCode
    map["metaState"] = event.metaState
    map["character"] = character.toString()
    map["source"] = event.source
    map["deviceId"] = event.deviceId
    map["repeatCount"] = event.repeatCount
    messenger.send(map, A1.KeyEventReply(reply, 9))
  }

  @Throws(GeneralSecurityException::class)
  fun build(): u2.AesSivParameters {
    // Both values must be set first, the size by setKeySize into first and the variant into extra;
    // a missing one throws GeneralSecurityException instead of building parameters.
    val keySize = first as Int?
    if (keySize == null) {
      throw GeneralSecurityException("Key size is not set")
    }
    if (extra as AesSivVariant? == null) {
      throw GeneralSecurityException("Variant is not set")
    }
    return u2.AesSivParameters(keySize, extra as AesSivVariant)
  }

  /**
   * The camera id is ignored; each callback in the list held by extra receives the same no-device
   * session from first, in list order.
   */
  fun onSessionClosed(cameraId: String) {
    for (callback in (extra as s4.d_2).a as List<CameraCaptureSession.StateCallback>) {
      callback.onClosed(first as NoDeviceCaptureSession)
    }
  }

  /**
   * Same loop as onSessionClosed, reporting a failed configuration.
   */
  fun onSessionConfigureFailed(cameraId: String) {
    for (callback in (extra as s4.d_2).a as List<CameraCaptureSession.StateCallback>) {
      callback.onConfigureFailed(first as NoDeviceCaptureSession)
    }
  }

  fun onSessionConfigured(cameraId: String) {
    for (callback in (extra as s4.d_2).a as List<CameraCaptureSession.StateCallback>) {
      callback.onConfigured(first as NoDeviceCaptureSession)
    }
  }

  /**
   * The kind fixed at construction selects the operator; kinds other than 6 to 9 wrap the
   * collector with the value in extra and collect the flow in first.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) {
    when (kind) {
      6 -> {
        // Runs the start action on a safe collector, then forwards the upstream flow.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
          (first as suspend FlowCollector<Any?>.() -> Unit)(safeCollector)
        } finally {
          // Released in finally, so a throwing start action still frees the safe collector; that
          // exception then skips collecting the flow in extra.
          safeCollector.releaseIntercepted()
        }
        (extra as Flow<Any?>).collect(collector)
      }
      7 -> {
        // catchImpl hands back the upstream's exception or null; null means normal completion,
        // otherwise the handler in extra runs with the original collector and that error.
        val error = FlowCatch.catchImpl(first as PluginDelegate, collector)
        if (error == null) {
          return
        }
        (extra as suspend FlowCollector<Any?>.(Throwable) -> Unit)(collector, error)
      }
      8 -> {
        // A new Ref is made on each collect, so what it holds never carries over from one
        // collection to the next.
        val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        (first as Flow<Any?>).collect(DistinctCollector(ref, collector, extra as Function2<*, *, *>))
      }
      9 -> {
        val upstream = first as PluginDelegate
        val wrapped = Q_2(extra as J0.o_2, collector, 2)
        try {
          upstream.collect(wrapped)
        } catch (abort: x4.AbortFlowException) {
          // Only the abort raised by this collector ends the flow quietly.
          if (abort.owner !== wrapped) {
            throw abort
          }
        }
      }
      else -> {
        (first as Flow<Any?>).collect(Q_2(collector, extra as E_2, 4))
      }
    }
  }

  @Throws(GeneralSecurityException::class)
  fun registerConstructor(constructor: PrimitiveConstructor?) {
    // Entries are keyed by the pair of key class and primitive class; registering the same object
    // twice keeps one entry, while a different object for an existing pair throws.
    val constructors = first as HashMap<Any?, Any?>
    if (constructor == null) {
      throw NullPointerException("primitive constructor must be non-null")
    }
    val key = PrimitiveConstructorIndex(constructor.keyClass, constructor.primitiveClass)
    if (constructors.containsKey(key)) {
      val existing = constructors[key] as PrimitiveConstructor
      // Equality is tested in both directions, so an asymmetric equals on either object cannot let
      // a different constructor replace the stored one.
      if (!existing.equals(constructor) || !constructor.equals(existing)) {
        throw GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
          + key)
      }
      return
    }
    constructors[key] = constructor
  }

  @Throws(GeneralSecurityException::class)
  fun registerWrapper(wrapper: PrimitiveWrapper) {
    val wrappers = extra as HashMap<Any?, Any?>
    val inputClass = wrapper.getInputPrimitiveClass()
    if (wrappers.containsKey(inputClass)) {
      val existing = wrappers[inputClass] as PrimitiveWrapper
      if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
        throw GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
          + inputClass)
      }
      return
    }
    wrappers[inputClass] = wrapper
  }

  @Throws(InvalidAlgorithmParameterException::class)
  fun setKeySize(keySize: Int) {
    // Only 32, 48 or 64 bytes pass; 16, for example, throws and leaves any earlier size in first
    // untouched.
    if (keySize != 32 && keySize != 48 && keySize != 64) {
      throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported",
        keySize))
    }
    first = keySize
  }

  override fun onMethodCall(call: MethodInvocation, result: MethodResult) {
    val manager = extra as ShareResultManager
    val arguments = call.arguments
    // Non-map arguments throw before the manager's state is touched.
    if (arguments !is Map<*, *>) {
      throw IllegalArgumentException("Map arguments expected")
    }
    val isReady = manager.callbackCalled
    // callbackCalled true means no share is pending, so the new result simply becomes pending;
    // otherwise the earlier pending result is first completed with the unavailable marker so that
    // caller is not left waiting.
    if (isReady.compareAndSet(true, false)) {
      SharePlusPendingIntent.a = ""
      isReady.set(false)
      manager.pendingResult = result
    } else {
      manager.pendingResult?.success("dev.fluttercommunity.plus/share/unavailable")
      SharePlusPendingIntent.a = ""
      isReady.set(false)
      manager.pendingResult = result
    }
    try {
      if (call.method == "share") {
        val sharer = first as Sharer
        sharer.share(arguments)
        return
      }
      result.notImplemented()
    } catch (error: Throwable) {
      manager.callbackCalled.set(true)
      manager.pendingResult = null
      val message = error.message
      result.error("Share failed", message, error)
    }
  }
}
