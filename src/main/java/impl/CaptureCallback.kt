package impl

/** Camera capture callback: told each capture result. */
fun interface CaptureCallback {
    fun onCaptureCompleted(result: Any?)
}
