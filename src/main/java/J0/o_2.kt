package J0

/** Predicate on a flow value. */
fun interface o_2 {
    fun a(value: Any?): Boolean
}
