package pipe

/** Processes a batch of events, removing those it handled. */
fun interface BatchProcessor {
    fun process(batch: MutableList<Any?>)
}
