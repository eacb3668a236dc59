/*
 * Maps a surface to a SurfaceOutput that carries the format and the geometry of both inputs.
 */
package streams

import android.view.Surface
import impl.DeferredSurface
import processing.InputInfo

/** Turns an edge's surface into the dual node's surface output. */
class SurfaceTransform(
    private val edge: SurfaceEdge,
    private val settableSurface: DeferredSurface,
    private val format: Int,
    private val primary: InputInfo,
    private val secondary: InputInfo
) : (Any?) -> Any? {
    /**
     * The size comes from the settable surface when it has one, else from the edge's stream spec
     * resolution.
     */
    override fun invoke(surface: Any?): Any? =
        SurfaceOutput(surface as Surface?, settableSurface.size ?: edge.streamSpec.resolution, format, primary, secondary)
}
