package q0;

import java.util.concurrent.CompletableFuture;

/** Completer that is its own future: it is set to a value or to a failure. */
public class Completer extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
