package O3

/** Error answered on a channel: code [k], message [l], details [m]. */
open class FlutterError(@JvmField val k: String, @JvmField val l: String?, @JvmField val m: Any?) : RuntimeException(l)
