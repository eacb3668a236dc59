package surface

/** Streams a camera runs together. */
class SurfaceCombination {
    @JvmField val configs = ArrayList<SurfaceConfig>()

    fun add(config: SurfaceConfig) = configs.add(config)
}
