/*
 * Adapts Android's ImageReader to ImageReaderSource, forwarding surface, image acquisition and
 * close to the wrapped reader.
 */
package flutter.platform

import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import impl.ImageReaderSource
import java.util.concurrent.Executor

/** An ImageReaderSource over Android's ImageReader. */
open class WrappedImageReader(@JvmField val reader: ImageReader) : ImageReaderSource {
    override fun getSurface() = reader.surface

    /**
     * The framework callback is delivered on the main looper, and the listener is then
     * re-dispatched to the given executor, receiving this wrapper rather than the raw reader.
     */
    override fun setListener(listener: (ImageReaderSource) -> Unit, executor: Executor) =
        reader.setOnImageAvailableListener({ executor.execute { listener(this) } }, Handler(Looper.getMainLooper()))

    override fun acquireLatestImage() = reader.acquireLatestImage()

    override fun close() = reader.close()
}
