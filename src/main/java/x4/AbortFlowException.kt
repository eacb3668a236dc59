package x4

import kotlinx.coroutines.CancellationException

/** Ends a flow collection early; [k] is the collector that ended it. */
class AbortFlowException(@JvmField val k: Any?) : CancellationException("Flow was aborted, no more elements needed")
