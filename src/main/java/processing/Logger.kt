package processing

/** Logging for the processing nodes. */
object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) = G.e.v(tag, message)
}
