package flutter.platform

/** Receives the events that were never processed. */
typealias UndeliveredHandler = (List<Any?>) -> Unit
