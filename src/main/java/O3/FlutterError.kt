package O3

/** Error answered on a channel: its code, message and details. */
open class FlutterError(@JvmField val code: String, override val message: String?, @JvmField val details: Any?) : RuntimeException(message)
