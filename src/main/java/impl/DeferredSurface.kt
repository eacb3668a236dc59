package impl

import android.util.Size
import futures.ListenableFuture
import android.view.Surface

/** A surface provided later: its surface future completes when it is provided, its termination future once it is closed. */
open class DeferredSurface(@JvmField val size: Size?, @JvmField val format: Int) {
    @JvmField
    val terminationFuture = ListenableFuture<Any?>()

    private val surface = ListenableFuture<Surface?>()

    fun getSurfaceFuture(): ListenableFuture<Surface?> = surface

    fun close() {
        terminationFuture.complete(null)
    }
}
