package common

import dual.SurfaceProcessor
import flutter.platform.PluginTaskHandler
import futures.FutureCallback

/**
 * Holds two values. Secure storage keeps its preference files here: the primary ones, and the
 * secondary ones that are the fallback and the old store. Kind 6 is the callback of a linked
 * output edge: its surface output goes to the kind-5 handler's SurfaceProcessor.
 */
class CallbackHolder(private val first: Any?, private val second: Any?, kind: Int, flag: Boolean) : FutureCallback {
    val primaryPreferences get() = first

    val secondaryPreferences get() = second

    override fun onSuccess(value: Any?) = ((first as PluginTaskHandler).primary as SurfaceProcessor).onOutputSurface(value)

    override fun onFailure(t: Throwable) {
        camera.Logger.warn("DualSurfaceProcessorNode", "Failed to get the surface output of $second", t)
    }
}
