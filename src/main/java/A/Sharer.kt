package A

/** Sharer: t shares what the arguments describe. */
interface Sharer {
    fun shareFiles(arguments: Map<String?, Any?>)

    @Suppress("UNCHECKED_CAST")
    fun t(arguments: Map<*, *>) = shareFiles(arguments as Map<String?, Any?>)
}
