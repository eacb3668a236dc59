package X3

/** Unit. */
object m_2 {
    @JvmField
    val a: Any = Unit
}
