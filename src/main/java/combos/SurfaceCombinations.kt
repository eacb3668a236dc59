package combos

import configs.SurfaceConfigs
import steps.CombinationSteps
import surface.ImageFormat
import surface.StreamUseCases
import surface.SurfaceCombination
import surface.VideoQuality

/** Stream combinations. */
object SurfaceCombinations {
    /** A private stream of [first] with a private, then a YUV, stream of [second]. */
    fun forSizes(first: VideoQuality, second: VideoQuality) = listOf(ImageFormat.PRIV, ImageFormat.YUV).map { format ->
        SurfaceCombination().also {
            val preview = SurfaceConfigs.create(ImageFormat.PRIV, first, StreamUseCases.DEFAULT)
            CombinationSteps.appendPair(it, preview, format, second, StreamUseCases.DEFAULT)
        }
    }
}
