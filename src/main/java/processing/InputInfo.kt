package processing

import android.graphics.Rect
import android.util.Size
import impl.InternalCamera

/** The geometry of one input: size, crop, the camera whose transform applies, rotation, mirroring. */
data class InputInfo(val size: Size, val cropRect: Rect, val camera: InternalCamera?, val rotationDegrees: Int, val mirroring: Boolean)
