package x2

/** Primitive registry: constructors [primitiveConstructorMap] by index, wrappers [primitiveWrapperMap] by input class. */
class PrimitiveRegistry(@JvmField val primitiveConstructorMap: Map<*, *>, @JvmField val primitiveWrapperMap: Map<*, *>)
