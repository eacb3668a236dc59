/*
 * Makes AtomicBoolean flags, and joins two capture callbacks into one that calls first and then
 * second.
 */
package util

import impl.CaptureCallback
import java.util.concurrent.atomic.AtomicBoolean

/** Flags and callback fan-out. */
object Helpers {
    @JvmStatic
    fun atomicFlag(value: Boolean) = AtomicBoolean(value)

    @JvmStatic
    fun combineCallbacks(first: CaptureCallback, second: CaptureCallback) = CaptureCallback {
        first.onCaptureCompleted(it)
        second.onCaptureCompleted(it)
    }
}
