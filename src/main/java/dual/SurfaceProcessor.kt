package dual

/** Takes the surface outputs of the dual node. */
fun interface SurfaceProcessor {
    fun onOutputSurface(output: Any?)
}
