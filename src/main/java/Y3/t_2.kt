package Y3

/** Empty map. */
object t_2 {
    @JvmField
    val k: Map<Any?, Any?> = emptyMap()
}
