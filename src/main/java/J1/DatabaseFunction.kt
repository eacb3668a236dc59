package J1

/** Function over a database. */
interface DatabaseFunction {
    fun apply(input: Any?): Any?
}
