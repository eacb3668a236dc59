package q0;

/** Task completion source: takes a result or a failure. */
public interface CompletionSource {
    void setResult(Object result);

    void setException(Exception error);
}
