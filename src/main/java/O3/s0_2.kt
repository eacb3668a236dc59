package O3

/** Replies to a host-API result: b the value as success, a the failure. */
object s0_2 {
    @JvmStatic
    fun b(value: Any?, result: HostResult) = result.success(value)

    @JvmStatic
    fun a(error: Exception, result: HostResult) = result.error(error)
}
