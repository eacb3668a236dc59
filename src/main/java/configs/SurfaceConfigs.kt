/*
 * Builds a SurfaceConfig from an image format, a video quality and a stream use case.
 */
package configs

import surface.ImageFormat
import surface.SurfaceConfig
import surface.VideoQuality

/** Stream configs. */
object SurfaceConfigs {
    fun create(format: ImageFormat, quality: VideoQuality, useCase: Long) = SurfaceConfig(format, quality, useCase)
}
