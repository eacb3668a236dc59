package a

import android.hardware.camera2.CaptureRequest

/** Capture-request options [options]: [retrieveOption] reads one, [i] names the option of a request key. */
class a_2(@JvmField val options: Map<Any?, Any?>) {
    fun retrieveOption(option: Any?, default: Any?): Any? = if (options.containsKey(option)) options[option] else default

    companion object {
        @JvmStatic
        fun i(key: CaptureRequest.Key<*>): Any = "camera2.captureRequest.option." + key.name
    }
}
