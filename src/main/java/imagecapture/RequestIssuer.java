package imagecapture;

import flutter.platform.CaptureResultRouter;

/** Issues queued capture requests and routes their results. */
public class RequestIssuer {
    public final CaptureResultRouter resultRouter;
    public final RequestQueue requestQueue;

    public RequestIssuer(CaptureResultRouter resultRouter, RequestQueue requestQueue) {
        this.resultRouter = resultRouter;
        this.requestQueue = requestQueue;
    }
}
