package I3;

/** Method result: success {@code c}, error {@code b}, notImplemented {@code a}. */
public interface h_2 extends J3.o_2 {
    void a();

    void b(String code, String message, Object details);

    void c(Object result);
}
