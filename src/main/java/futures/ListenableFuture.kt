package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/** The JDK's CompletableFuture, with listeners that run on a given executor once it completes. */
class ListenableFuture<T> : CompletableFuture<T>() {
    fun addListener(listener: Runnable, executor: Executor) {
        whenCompleteAsync({ _, _ -> listener.run() }, executor)
    }

    override fun <U> newIncompleteFuture(): CompletableFuture<U> = ListenableFuture()
}
