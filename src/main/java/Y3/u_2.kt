package Y3

/** Empty set. */
object u_2 {
    @JvmField
    val k: Set<Any?> = emptySet()
}
