package w4

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/** Flow catch. */
object J_2 {
    /** Collects [upstream] into [collector]: its failure is returned (null once it completes); a failure downstream is rethrown. */
    suspend fun f(upstream: g_2, collector: h_2): Throwable? {
        var failure: Throwable? = null
        flow { upstream.e(h_2(::emit)) }.catch { failure = it }.collect(collector)
        return failure
    }
}
