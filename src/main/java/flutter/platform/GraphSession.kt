package flutter.platform

/** A camera graph session. */
class GraphSession
