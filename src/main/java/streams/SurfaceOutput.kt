package streams

import android.util.Size
import android.view.Surface
import processing.InputInfo

/** An output surface of the dual node, with the geometry of both its inputs. */
data class SurfaceOutput(val surface: Surface?, val size: Size?, val format: Int, val primary: InputInfo, val secondary: InputInfo)
