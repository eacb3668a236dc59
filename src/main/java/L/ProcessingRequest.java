package L;

/** Processing request: its id {@code a} and its pending capture {@code h}. */
public class ProcessingRequest {
    public final int a;
    public final PendingCapture h;

    public ProcessingRequest(int a, PendingCapture h) {
        this.a = a;
        this.h = h;
    }
}
