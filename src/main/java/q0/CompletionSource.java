package q0;

/** Task completion source: j sets the result, k the failure. */
public interface CompletionSource {
    void j(Object result);

    void k(Exception error);
}
