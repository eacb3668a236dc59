package surface

/** Stream format: private (GPU) or YUV. */
enum class ImageFormat { PRIV, YUV }
