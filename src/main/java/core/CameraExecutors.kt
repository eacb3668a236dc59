/*
 * Gives the camera's executors and image readers. The IO executor is adapted from Dispatchers.IO
 * once, so every io() call returns the same instance. newImageReader passes straight to
 * ImageReader.newInstance.
 */
package core

import android.media.ImageReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import java.util.concurrent.Executor

/** The camera's executors, and its plain image readers. */
object CameraExecutors {
    private val io = Dispatchers.IO.asExecutor()

    @JvmStatic
    fun io() = io

    @JvmStatic
    fun mainThread(): Executor = J2.MainThreadExecutor.INSTANCE

    @JvmStatic
    fun newImageReader(width: Int, height: Int, format: Int, maxImages: Int): ImageReader =
        ImageReader.newInstance(width, height, format, maxImages)
}
