package A

/** Shares the files or text that the arguments describe. */
interface Sharer {
    fun shareFiles(arguments: Map<String?, Any?>)

    @Suppress("UNCHECKED_CAST")
    fun share(arguments: Map<*, *>) = shareFiles(arguments as Map<String?, Any?>)
}
