package pipe

/** A queued event. */
class Event
