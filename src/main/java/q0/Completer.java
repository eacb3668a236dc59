package q0;

import java.util.concurrent.CompletableFuture;

/** Completer that is its own future: set sets the value, setException the failure. */
public class Completer extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
