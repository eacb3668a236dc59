package android.support.v4.media.session

/** Channel success reply: [value]. */
object a_2 {
    @JvmStatic
    fun J(value: Any?): List<*> = listOf(value)
}
