package impl

/** A camera inside the library. */
class InternalCamera
