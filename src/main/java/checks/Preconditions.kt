package checks

/** Argument and state checks. */
object Preconditions {
    @JvmStatic
    fun checkState(message: String, condition: Boolean) = check(condition) { message }
}
