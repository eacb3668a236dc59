package dual

import android.graphics.Rect

/** One output of a dual output: format, crop, rotation and mirroring. */
class OutputSpec(val format: Int, val cropRect: Rect, val rotationDegrees: Int, val mirroring: Boolean)
