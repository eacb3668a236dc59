package flutter.platform

import kotlinx.coroutines.CompletableDeferred
import storage.TaskCallback

/** One-shot completion of an asynchronous step: result takes the first success or error. */
open class Completion : TaskCallback {
    @JvmField
    val result = CompletableDeferred<Any?>()

    override fun onSuccess(result: Any?) {
        this.result.complete(result)
    }

    override fun onError(e: Exception) {
        result.completeExceptionally(e)
    }
}
