package q0;

/** Task completion source: setResult sets the result, setException the failure. */
public interface CompletionSource {
    void setResult(Object result);

    void setException(Exception error);
}
