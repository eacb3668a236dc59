package providers

/** A dependency provider. */
fun interface Provider {
    fun get(): Any?
}
