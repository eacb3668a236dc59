package processing

import android.util.Size
import android.view.Surface
import impl.DeferredSurface

/** A surface known from the start. */
class ImmediateSurface(surface: Surface?, size: Size, format: Int) : DeferredSurface(size, format) {
    init {
        getSurfaceFuture().complete(surface)
    }
}
