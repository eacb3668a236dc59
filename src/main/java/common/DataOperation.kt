package common

/** A data step: kind 9 makes the JPEG, 10 the raw output. */
class DataOperation(@JvmField val kind: Int)
