package graph

/** A camera graph's configuration: the camera and the session template. */
class GraphConfig(val cameraId: String, val sessionTemplate: Int)
