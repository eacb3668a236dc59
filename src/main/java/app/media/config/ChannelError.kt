package app.media.config

/** Error answered on a channel as code, message and details. */
class ChannelError(code: String, message: String?, details: Any?) : O3.FlutterError(code, message, details)
