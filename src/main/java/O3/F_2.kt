package O3

/** State value [a] tagged with its kind [b]. */
class F_2(@JvmField val a: Any?, @JvmField val b: G_2)
