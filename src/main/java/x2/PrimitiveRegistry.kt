package x2

/** Primitive registry: constructors by index, wrappers by input class. */
class PrimitiveRegistry(@JvmField val primitiveConstructorMap: Map<*, *>, @JvmField val primitiveWrapperMap: Map<*, *>)
