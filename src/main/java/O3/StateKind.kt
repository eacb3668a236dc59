package O3

/** Kind of a state value. */
enum class StateKind { CAMERA_STATE, ZOOM_STATE }
