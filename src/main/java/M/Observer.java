package M;

/** Observer of an observable: a takes new data, onError a failure. */
public interface Observer {
    void a(Object value);

    void onError(Throwable error);
}
