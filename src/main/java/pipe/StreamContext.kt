package pipe

/** The context of the camera's streams. */
class StreamContext
