package q0;

import java.util.concurrent.CompletableFuture;

/** Completer that is its own future: a sets the value, c the failure. */
public class Completer extends CompletableFuture<Object> {
    public boolean a(Object value) {
        return complete(value);
    }

    public boolean c(Throwable error) {
        return completeExceptionally(error);
    }
}
