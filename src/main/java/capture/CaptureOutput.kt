package capture

import edges.Edge

/** The node's output packet and the stage's input: its request and error edges and formats. */
class CaptureOutput(@JvmField val requestEdge: Edge, @JvmField val errorEdge: Edge, @JvmField val format: Int, @JvmField val formats: List<Int>)
