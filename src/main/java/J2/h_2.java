package J2;

/** Task completion: the completer {@code q0.i_2} under the names j (result) and k (failure). */
public class h_2 extends q0.i_2 implements q0.h_2 {
    @Override
    public void j(Object result) {
        a(result);
    }

    @Override
    public void k(Exception error) {
        c(error);
    }
}
