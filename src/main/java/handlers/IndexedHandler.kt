package handlers

/** Handler value with its index. */
class IndexedHandler(@JvmField val index: Int)
