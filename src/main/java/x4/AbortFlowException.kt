package x4

import kotlinx.coroutines.CancellationException

/** Ends a flow collection early; [owner] is the collector that ended it. */
class AbortFlowException(@JvmField val owner: Any?) : CancellationException("Flow was aborted, no more elements needed")
