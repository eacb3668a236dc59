package callbacks;

/** Told how a future ended. */
public interface ResultCallback {
    void onComplete(Object result);

    void onError(Throwable t);
}
