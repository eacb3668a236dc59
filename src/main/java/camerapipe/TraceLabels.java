/*
 * Builds trace section labels by prefixing a camera id with "Camera-".
 */
package camerapipe;

/** Trace section labels. */
public final class TraceLabels {
    public static String forCameraId(String id) {
        return "Camera-" + id;
    }
}
