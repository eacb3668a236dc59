package storage

/** Checks a step's result: a failure it carries is thrown. */
object ResultChecks {
    @JvmStatic
    fun check(result: Any?) = R4.h_2.b0(result)
}
