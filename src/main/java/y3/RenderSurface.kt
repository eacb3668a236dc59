/*
 * Interface with two no-argument methods and one taking a k_2.
 */
package y3

/** Render-surface delegate. */
interface RenderSurface {
    fun a()
    fun b()
    fun c(surface: io.flutter.embedding.engine.renderer.k_2)
}
