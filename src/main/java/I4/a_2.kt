package I4

/** Constant map. */
object a_2 {
    @JvmField
    val k: Map<Any?, Any?> = emptyMap()
}
