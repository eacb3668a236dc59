/*
 * Holds one untyped slot, target, read according to kind: the kind constructor fills it with a
 * device quirk lookup or null, and the block constructor stores a flow block that collect runs on
 * a safe collector. The RenderSurface methods treat target as an entry whose attached surface they
 * swap, notify and detach.
 */
package app.renderer

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk
import io.flutter.embedding.engine.renderer.k_2
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import x4.SafeCollector
import y3.RenderSurface
import y3.C_2

/**
 * Shared holder whose [target] is interpreted according to [kind].
 */
class SurfaceHandler(@JvmField var target: Any?, @JvmField val kind: Int) : Flow<Any?>, RenderSurface {

  /**
   * Kind 1 looks up the extra-cropping quirk, kind 2 leaves target null, and every other kind
   * looks up the small-display-size quirk.
   */
  constructor(kind: Int) : this(
    when (kind) {
      1 -> t.DeviceQuirks.get(ExtraCroppingQuirk::class.java)
      2 -> null
      else -> t.DeviceQuirks.get(SmallDisplaySizeQuirk::class.java)
    },
    kind
  )

  constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 3)

  /**
   * Makes entry.a fully transparent, calls e with entry.d on any attached surface, then detaches
   * it.
   */
  override fun a() {
    val entry = target as C_2
    entry.a.setAlpha(0.0f)
    entry.b?.e(entry.d)
    entry.b = null
  }
  override fun b() {
    val entry = target as C_2
    entry.b?.a(entry.d)
  }
  /**
   * Calls e with entry.d on the previous surface before attaching the new one, so at most one
   * stays attached.
   */
  override fun c(surface: k_2) {
    val entry = target as C_2
    entry.b?.e(entry.d)
    entry.b = surface
  }
  override fun toString(): String {
    return when (kind) { 6 -> ("<" + target as String + ">"); else -> super.toString() }
  }

  // Runs the block against a safe collector and always releases it afterwards.
  override suspend fun collect(collector: FlowCollector<Any?>) {
    val coroutineScope = SafeCollector(collector, coroutineContext)
    try { (target as suspend FlowCollector<Any?>.() -> Unit)(coroutineScope) } finally { coroutineScope.releaseIntercepted() }
  }
}
