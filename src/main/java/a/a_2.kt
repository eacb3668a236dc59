package a

import android.hardware.camera2.CaptureRequest

/** Capture-request options [k]: [c] reads one, [i] names the option of a request key. */
class a_2(@JvmField val k: Map<Any?, Any?>) {
    fun c(option: Any?, default: Any?): Any? = if (k.containsKey(option)) k[option] else default

    companion object {
        @JvmStatic
        fun i(key: CaptureRequest.Key<*>): Any = "camera2.captureRequest.option." + key.name
    }
}
