package y

/** Capture options; [config] holds them. */
class e(@JvmField val config: a.a_2)
