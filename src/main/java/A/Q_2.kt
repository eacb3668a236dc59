package A

/**
 * Collector wrapper. Kind 2 (predicate, collector) passes values on while the predicate holds and
 * then ends the collection with an abort tied to itself; kind 4 (collector, operand) passes each
 * value on through the operand.
 */
class Q_2(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int) : w4.h_2 {
    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> if ((first as J0.o_2).a(value)) (second as w4.h_2).emit(value) else throw x4.a_2(this)
            else -> (first as w4.h_2).emit((second as r.E_2).a(value))
        }
    }
}
