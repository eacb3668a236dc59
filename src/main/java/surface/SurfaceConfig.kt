package surface

/** One stream: format, size and use case. */
data class SurfaceConfig(val format: ImageFormat, val quality: VideoQuality, val useCase: Long)
