package futures

/** Told a future's value or its failure. */
interface FutureCallback {
    fun onSuccess(value: Any?)

    fun onFailure(t: Throwable)
}
