package inject

/** A factory: every get() builds a new instance. */
interface Factory {
    fun get(): Any
}
