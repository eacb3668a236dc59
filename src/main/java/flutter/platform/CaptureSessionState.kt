package flutter.platform

import core.Threads
import graph.StrictMode
import pipe.StreamContext

/** The state of a capture session. */
data class CaptureSessionState(
    val session: GraphSession,
    val threads: Threads,
    val sessionTemplate: Int,
    val streamToSurfaceMap: Map<*, *>,
    val outputToSurfaceMap: Map<*, *>,
    val streamContext: StreamContext?,
    val strictMode: StrictMode,
    val hasQuirk: Boolean
)
