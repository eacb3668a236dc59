package t4

import kotlinx.coroutines.Job
import kotlin.coroutines.cancellation.CancellationException

/** Job; b cancels it. */
class l0_2(@JvmField val job: Job) {
    fun b(cause: CancellationException?) = job.cancel(cause)
}
