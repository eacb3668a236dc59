package capture;

/** Capture node state: the request in progress and the image queue adapter that tags its images. */
public class CaptureNodeState {
    public Object currentRequest;
    public Object readerAdapter;
}
