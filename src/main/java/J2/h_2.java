package J2;

/** Task completion: the completer {@code q0.Completer} under the names setResult and setException. */
public class h_2 extends q0.Completer implements q0.CompletionSource {
    @Override
    public void setResult(Object result) {
        set(result);
    }

    @Override
    public void setException(Exception error) {
        setException((Throwable) error);
    }
}
