package k4

/** Function2, with invoke under the name g. */
interface p<P1, P2, R> : (P1, P2) -> R {
    fun g(p1: P1, p2: P2): R

    override fun invoke(p1: P1, p2: P2): R = g(p1, p2)
}
