package surface

/** Stream use cases. */
object StreamUseCases {
    const val DEFAULT = 0L
}
