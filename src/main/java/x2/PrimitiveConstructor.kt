package x2

/** Primitive constructor: builds primitives of class [primitiveClass] from keys of class [keyClass]. */
open class PrimitiveConstructor(@JvmField val keyClass: Class<*>, @JvmField val primitiveClass: Class<*>)
