package L;

/** Processing request: its id {@code requestId} and its pending capture {@code h}. */
public class ProcessingRequest {
    public final int requestId;
    public final PendingCapture h;

    public ProcessingRequest(int requestId, PendingCapture h) {
        this.requestId = requestId;
        this.h = h;
    }
}
