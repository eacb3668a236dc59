package imagecapture;

/** Per-request state. */
public class RequestState {
    public boolean aborted;
}
