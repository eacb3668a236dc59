package codecs

/** Codec table of a dynamic range: per group, MIME type to profiles. */
class CodecTable(@JvmField val groups: Map<Int, Map<Any?, Any?>>)
