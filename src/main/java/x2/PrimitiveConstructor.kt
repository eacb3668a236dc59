package x2

/** Primitive constructor: builds primitives of its primitive class from keys of its key class. */
open class PrimitiveConstructor(@JvmField val keyClass: Class<*>, @JvmField val primitiveClass: Class<*>)
