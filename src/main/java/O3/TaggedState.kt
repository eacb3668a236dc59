package O3

/** State value [a] tagged with its kind [b]. */
class TaggedState(@JvmField val a: Any?, @JvmField val b: StateKind)
