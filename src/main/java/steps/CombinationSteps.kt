package steps

import configs.SurfaceConfigs
import surface.ImageFormat
import surface.SurfaceCombination
import surface.SurfaceConfig
import surface.VideoQuality

/** Steps for building surface combinations. */
object CombinationSteps {
    /** Adds [config] and then a stream of [format] and [quality]. */
    fun appendPair(combination: SurfaceCombination, config: SurfaceConfig, format: ImageFormat, quality: VideoQuality, useCase: Long) {
        combination.add(config)
        combination.add(SurfaceConfigs.create(format, quality, useCase))
    }

    /** Adds [combination] to [combinations] and starts the next one. */
    fun commitAndNext(combinations: ArrayList<SurfaceCombination>, combination: SurfaceCombination): SurfaceCombination {
        combinations.add(combination)
        return SurfaceCombination()
    }
}
