package modules

import impl.ImageReaderSource
import nodes.CaptureNode

/** Reader listener; kind 10 hands the latest image to the node. */
class ListenerLambda(private val node: CaptureNode, kind: Int) : (ImageReaderSource) -> Unit {
    override fun invoke(source: ImageReaderSource) {
        node.image?.close()
        node.image = source.acquireLatestImage()
    }
}
