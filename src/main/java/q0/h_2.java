package q0;

/** Task completion source: j sets the result, k the failure. */
public interface h_2 {
    void j(Object result);

    void k(Exception error);
}
