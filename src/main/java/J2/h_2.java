package J2;

/** Task completion: the completer {@code q0.Completer} under the names j (result) and k (failure). */
public class h_2 extends q0.Completer implements q0.CompletionSource {
    @Override
    public void j(Object result) {
        a(result);
    }

    @Override
    public void k(Exception error) {
        c(error);
    }
}
