package processing

import impl.ImageReaderSource
import java.util.concurrent.atomic.AtomicBoolean

/** A reader wrapper that closes its source once, however often it is closed. */
class SafeImageReader(@JvmField val source: ImageReaderSource) {
    private val closed = AtomicBoolean()

    val isClosed get() = closed.get()

    fun close() {
        if (closed.compareAndSet(false, true)) source.close()
    }
}
