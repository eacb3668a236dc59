package x2

/** Index of a primitive constructor: key class and primitive class. */
data class PrimitiveConstructorIndex(val a: Class<*>, val b: Class<*>) {
    override fun toString() = "${a.simpleName} with primitive type ${b.simpleName}"
}
