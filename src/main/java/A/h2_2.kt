package A

/** Sharer: t shares what the arguments describe. */
interface h2_2 {
    fun t(arguments: Map<*, *>)
}
