package I2

/** Lazy value: made by [initializer] on the first get, then kept. */
class Lazy(initializer: () -> Any?) {
    private val value = lazy(initializer)

    fun get(): Any? = value.value
}
