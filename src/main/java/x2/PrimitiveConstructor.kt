package x2

/** Primitive constructor: builds primitives of class [b] from keys of class [a]. */
open class PrimitiveConstructor(@JvmField val a: Class<*>, @JvmField val b: Class<*>)
