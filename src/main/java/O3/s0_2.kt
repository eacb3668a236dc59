package O3

/** Replies to a host-API result with a value or a failure. */
object s0_2 {
    @JvmStatic
    fun replySuccess(value: Any?, result: HostResult) = result.success(value)

    @JvmStatic
    fun replyError(error: Exception, result: HostResult) = result.error(error)
}
