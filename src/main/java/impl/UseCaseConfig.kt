package impl

/** Option keys of use cases. */
object UseCaseConfig {
    @JvmField
    val OPTION_UNPACKER = ConfigOption("unpacker")
}
