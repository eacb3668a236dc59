/*
 * Holds the post-capture stage's state as mutable, nullable fields. StageConsumer writes request
 * and error from the node's output edges, and each step field starts as null.
 */
package capture

import android.hardware.camera2.CameraCharacteristics
import common.DataOperation
import fixes.QuirkOperation
import ops.ImageOperation
import steps.Operation
import java.util.concurrent.Executor

/** The post-capture pipeline: its executor, its steps, and the request or error it last received. */
class ProcessingStage(val executor: Executor?, val characteristics: CameraCharacteristics?) {
    var output: CaptureOutput? = null
    var inputStep: Operation? = null
    var encodeStep: Operation? = null
    var bitmapStep: Operation? = null
    var quirkStep: QuirkOperation? = null
    var cropStep: ImageOperation? = null
    var effectStep: ImageOperation? = null
    var jpegStep: DataOperation? = null
    var rawStep: DataOperation? = null
    val quirks = ArrayList<Any>()
    var forceRaw = false
    /**
     * StageConsumer kind 0 writes this field and kind 1 writes error, and each new value replaces
     * the previous one.
     */
    var request: Any? = null
    var error: Any? = null
}
