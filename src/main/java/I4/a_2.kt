package I4

/** Constant map. */
object a_2 {
    @JvmField
    val k: Map<Any?, Any?> = Y3.t_2.k
}
