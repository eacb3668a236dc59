package combos

import configs.SurfaceConfigs
import steps.CombinationSteps
import surface.ImageFormat
import surface.StreamUseCases
import surface.SurfaceCombination
import surface.VideoQuality

/** Stream combinations. */
object SurfaceCombinations {
    /** A private stream of [first] with a JPEG, then a JPEG_R, stream of [second]. */
    fun forSizes(first: VideoQuality, second: VideoQuality) = listOf(ImageFormat.JPEG, ImageFormat.JPEG_R).map { format ->
        SurfaceCombination().also {
            val preview = SurfaceConfigs.create(ImageFormat.PRIV, first, StreamUseCases.DEFAULT)
            CombinationSteps.appendPair(it, preview, format, second, StreamUseCases.DEFAULT)
        }
    }
}
