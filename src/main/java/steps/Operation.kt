package steps

/** A processing step: kind 11 takes the input, 9 encodes, 10 makes the bitmap. */
class Operation(@JvmField val kind: Int)
