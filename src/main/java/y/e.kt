package y

/** Capture options; [N] holds them. */
class e(@JvmField val N: a.a_2)
