package x2

/** Index of a primitive constructor: key class and primitive class. */
data class PrimitiveConstructorIndex(val keyClass: Class<*>, val primitiveClass: Class<*>) {
    override fun toString() = "${keyClass.simpleName} with primitive type ${primitiveClass.simpleName}"
}
