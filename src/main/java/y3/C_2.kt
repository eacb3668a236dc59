package y3

import android.view.View
import io.flutter.embedding.engine.renderer.k_2

/** View state: the view, the attached renderer and the listener given to it. */
class C_2(@JvmField val a: View, @JvmField var b: k_2?, @JvmField val d: Any?)
