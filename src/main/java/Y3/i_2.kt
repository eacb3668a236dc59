package Y3

/** List of. */
object i_2 {
    @JvmStatic
    fun Q(vararg elements: Any?): List<Any?> = listOf(*elements)
}
