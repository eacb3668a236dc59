package O3

/** Kind of a state value. */
enum class G_2 { CAMERA_STATE, ZOOM_STATE }
