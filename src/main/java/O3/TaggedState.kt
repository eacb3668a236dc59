package O3

/** A state value tagged with its kind. */
class TaggedState(@JvmField val value: Any?, @JvmField val kind: StateKind)
