package backends

/** The transport backends. */
class Backends
