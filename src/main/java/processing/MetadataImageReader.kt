package processing

import core.CameraExecutors
import flutter.platform.WrappedImageReader
import impl.CaptureCallback

/** An image reader that also takes the capture results, so that images can be paired with their metadata. */
class MetadataImageReader(width: Int, height: Int, format: Int, maxImages: Int) :
    WrappedImageReader(CameraExecutors.newImageReader(width, height, format, maxImages)) {
    @Volatile
    var metadata: Any? = null

    @JvmField
    val cameraCallback = CaptureCallback { metadata = it }
}
