package w

/** Holder of one value. */
class i_2 {
    @JvmField
    var a: Any? = null
}
