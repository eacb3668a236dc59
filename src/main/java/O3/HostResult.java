package O3;

/** Host-API result callback: takes the success value or the failure. */
public interface HostResult {
    void success(Object value);

    void error(Throwable error);
}
