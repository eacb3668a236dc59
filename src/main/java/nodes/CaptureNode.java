package nodes;

import android.media.Image;
import capture.CaptureInput;
import capture.CaptureOutput;
import impl.ImageReaderSource;
import processing.SafeImageReader;

/** The capture node: its input, readers and output, and the request, capture result and image that reached it. */
public class CaptureNode {
    public Object currentRequest;
    public Object captureResult;
    public Image image;
    public ImageReaderSource imageReader;
    public CaptureInput input;
    public SafeImageReader reader;
    public SafeImageReader secondaryReader;
    public CaptureOutput output;
}
