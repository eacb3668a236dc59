package x2

/** Primitive wrapper; [c] is the primitive class it takes in. */
interface PrimitiveWrapper {
    fun c(): Class<*>
}
