package x2

/** Primitive wrapper; [getInputPrimitiveClass] is the primitive class it takes in. */
interface PrimitiveWrapper {
    fun getInputPrimitiveClass(): Class<*>
}
