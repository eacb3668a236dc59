package L;

/** Processing request: its id and its pending capture. */
public class ProcessingRequest {
    public final int requestId;
    public final PendingCapture pending;

    public ProcessingRequest(int requestId, PendingCapture pending) {
        this.requestId = requestId;
        this.pending = pending;
    }
}
