package surface

/** Stream format: private (GPU), YUV, JPEG or JPEG_R (Ultra HDR). */
enum class ImageFormat { PRIV, YUV, JPEG, JPEG_R }
