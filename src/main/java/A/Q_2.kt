package A

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector wrapper. Kind 2 (predicate, collector) passes values on while the predicate holds and
 * then ends the collection with an abort tied to itself; kind 4 (collector, operand) passes each
 * value on through the operand.
 */
class Q_2(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> if ((first as J0.o_2).test(value)) (second as FlowCollector<Any?>).emit(value) else throw x4.AbortFlowException(this)
            else -> (first as FlowCollector<Any?>).emit((second as r.E_2).transform(value))
        }
    }
}
