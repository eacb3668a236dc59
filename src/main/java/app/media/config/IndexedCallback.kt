package app.media.config

/** Callback value with its index. */
class IndexedCallback(@JvmField val index: Int)
