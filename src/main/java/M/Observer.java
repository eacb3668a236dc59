package M;

/** Observer of an observable: onNewData takes new data, onError a failure. */
public interface Observer {
    void onNewData(Object value);

    void onError(Throwable error);
}
