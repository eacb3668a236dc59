package capture

import nodes.CaptureNode

/** Routes an input edge into the node: kinds 0 (real camera) and 1 (virtual camera) take the request, kind 2 passes the error on to the node's error output. */
class NodeConsumer(private val node: CaptureNode, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 2) node.output.errorEdge.send(value) else node.currentRequest = value
    }
}
