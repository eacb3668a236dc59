package g3

/** Tells the key-event callback whether the framework handled the event; 7 is the only kind built. */
class a_2(@JvmField val callback: M.KeyHandledCallback, kind: Int) {
    fun onFrameworkResponse(handled: Boolean) = callback.onKeyEventHandled(handled)
}
