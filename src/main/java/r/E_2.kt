package r

/** Operation applied to each flow value. */
fun interface E_2 {
    fun transform(value: Any?): Any?
}
