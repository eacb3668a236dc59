package J0

/** Predicate on a flow value. */
fun interface o_2 {
    fun test(value: Any?): Boolean
}
