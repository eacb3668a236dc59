package O3

/** State value [value] tagged with its kind [kind]. */
class TaggedState(@JvmField val value: Any?, @JvmField val kind: StateKind)
