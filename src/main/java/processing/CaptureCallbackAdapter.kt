package processing

import impl.CaptureCallback
import nodes.CaptureNode

/** Hands the camera's capture results to the node (kind 1). */
class CaptureCallbackAdapter(private val node: CaptureNode, kind: Int) : CaptureCallback {
    override fun onCaptureCompleted(result: Any?) {
        node.captureResult = result
    }
}
