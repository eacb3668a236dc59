package x4

import kotlinx.coroutines.CancellationException

/** Ends a flow collection early; [k] is the collector that ended it. */
class a_2(@JvmField val k: Any?) : CancellationException("Flow was aborted, no more elements needed")
