package J1

/** Function over a database. */
interface f_2 {
    fun apply_2(input: Any?): Any?
}
