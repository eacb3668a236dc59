package flutter.platform

/** The channel's lost-element handler; kind 3 hands the element to the batching handler's UndeliveredHandler. */
class UndeliveredLambda(private val handler: PluginTaskHandler, kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(element: Any?) {
        (handler.primary as UndeliveredHandler).invoke(listOf(element))
    }
}
