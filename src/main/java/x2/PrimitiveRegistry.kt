package x2

/** Primitive registry: constructors [a] by index, wrappers [b] by input class. */
class PrimitiveRegistry(@JvmField val a: Map<*, *>, @JvmField val b: Map<*, *>)
