package streams

import checks.Preconditions
import impl.DeferredSurface

/** An edge of the stream graph: its spec, whether it carries the camera transform, and its surface. One consumer links to it. */
class SurfaceEdge(val streamSpec: StreamSpec, val hasCameraTransform: Boolean, val settableSurface: DeferredSurface) {
    var consumerLinked = false
    var closed = false

    fun checkNotClosed() = Preconditions.checkState("Edge is already closed.", !closed)
}
