package R4

/** Result and thread checks. */
object h_2 {
    /** Throws the failure a resumed continuation was handed; ordinary values pass. */
    @JvmStatic
    fun b0(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }

    @JvmStatic
    fun j() = support.SupportUtils.checkMainThread()
}
