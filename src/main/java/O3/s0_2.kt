package O3

/** Replies to a host-API result: b the value as success, a the failure. */
object s0_2 {
    @JvmStatic
    fun b(value: Any?, result: N_2) = result.success(value)

    @JvmStatic
    fun a(error: Exception, result: N_2) = result.error(error)
}
