package fixes

/** The step that applies the device quirks. */
class QuirkOperation(@JvmField val quirks: List<Any>)
