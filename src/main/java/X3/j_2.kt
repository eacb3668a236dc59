package X3

/** Lazy value; a() tells whether it is initialized. */
interface j_2 : Lazy<Any?> {
    fun a(): Boolean = isInitialized()
}
