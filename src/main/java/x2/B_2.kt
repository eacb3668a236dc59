package x2

/** Primitive wrapper; [c] is the primitive class it takes in. */
interface B_2 {
    fun c(): Class<*>
}
