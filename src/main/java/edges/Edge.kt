package edges

/** A single-consumer edge: what is sent goes to its consumer. */
class Edge {
    var consumer: ((Any?) -> Unit)? = null

    fun send(value: Any?) = consumer!!.invoke(value)
}
