package Y3

/** Empty list. */
object s_2 {
    @JvmField
    val k: List<Any?> = emptyList()
}
