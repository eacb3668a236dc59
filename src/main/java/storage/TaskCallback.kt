package storage

/** Success or error of an asynchronous secure-storage step. */
interface TaskCallback {
    fun onSuccess(result: Any?)

    fun onError(e: Exception)
}
