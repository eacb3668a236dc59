package impl

import android.media.Image
import android.view.Surface
import java.util.concurrent.Executor

/** An image reader: its surface, the latest image, and a listener told on the executor when an image is available. */
interface ImageReaderSource {
    fun getSurface(): Surface?

    fun setListener(listener: (ImageReaderSource) -> Unit, executor: Executor)

    fun acquireLatestImage(): Image?

    fun close()
}
