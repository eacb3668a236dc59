package capture

/** Routes the node's output edges into the processing stage: kind 0 the request, kind 1 the error. */
class StageConsumer(private val stage: ProcessingStage, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) stage.request = value else stage.error = value
    }
}
