package w4

import kotlinx.coroutines.flow.FlowCollector

/** Flow collector. */
fun interface h_2 : FlowCollector<Any?>
