package R4

/** Result check and session-callback holder. */
object h_2 {
    /** Throws the failure a resumed continuation was handed; ordinary values pass. */
    @JvmStatic
    fun b0(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }

    /** The holder of the given camera session state callbacks. */
    @JvmStatic
    fun createComboCallback(callbacks: List<*>): s4.d_2 = s4.d_2(callbacks)
}
