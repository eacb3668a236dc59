package w4

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow catch. */
object FlowCatch {
    /** Collects [upstream] into [collector]: its failure is returned (null once it completes); a failure downstream is rethrown. */
    suspend fun catchImpl(upstream: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
        var failure: Throwable? = null
        upstream.catch { failure = it }.collect(collector)
        return failure
    }
}
