/*
 * Helpers over ListenableFuture. transform and addCallback run their work on the given executor
 * once the future completes. nonCancellationPropagating returns a copy, so cancelling the copy
 * leaves the source alone.
 */
package futures

import java.util.concurrent.CompletionException
import java.util.concurrent.Executor

/** Helpers for listenable futures. */
object FutureUtils {
    /** A future with the same outcome, whose cancellation leaves [future] alone. */
    @JvmStatic
    fun <T> nonCancellationPropagating(future: ListenableFuture<T>) = future.copy() as ListenableFuture<T>

    /**
     * The cast holds because ListenableFuture overrides newIncompleteFuture, so derived stages are
     * ListenableFutures too.
     */
    @JvmStatic
    fun transform(future: ListenableFuture<*>, function: (Any?) -> Any?, executor: Executor) =
        future.thenApplyAsync(function, executor) as ListenableFuture<*>

    @JvmStatic
    fun addCallback(future: ListenableFuture<*>, callback: FutureCallback, executor: Executor) {
        // Async stages wrap failures in CompletionException; the cause is unwrapped so the
        // callback sees the original error.
        future.whenCompleteAsync({ value, error ->
            if (error == null) callback.onSuccess(value) else callback.onFailure((error as? CompletionException)?.cause ?: error)
        }, executor)
    }
}
