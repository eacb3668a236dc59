package capture;

import android.util.Size;
import edges.Edge;
import impl.CaptureCallback;
import impl.DeferredSurface;
import java.util.List;

/** The capture node's input packet: size, formats, the request and error edges, and the callbacks and surfaces wired to it. */
public class CaptureInput {
    public final Size size;
    public final int format;
    public final List<Integer> formats;
    public final boolean virtualCamera;
    public final Edge edge;
    public final Edge errorEdge;
    public CaptureCallback cameraCaptureCallback;
    public CaptureCallback secondaryCaptureCallback;
    public DeferredSurface surface;
    public DeferredSurface secondarySurface;
    public DeferredSurface extraSurface;

    public CaptureInput(Size size, int format, List<Integer> formats, boolean virtualCamera, Edge edge, Edge errorEdge) {
        this.size = size;
        this.format = format;
        this.formats = formats;
        this.virtualCamera = virtualCamera;
        this.edge = edge;
        this.errorEdge = errorEdge;
    }
}
