package M;

/** Observer of an observable: a takes new data, onError a failure. */
public interface u0_2 {
    void a(Object value);

    void onError(Throwable error);
}
