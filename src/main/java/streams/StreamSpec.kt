package streams

import android.util.Size

/** A stream's specification. */
class StreamSpec(val resolution: Size)
