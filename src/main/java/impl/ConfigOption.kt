package impl

/** Key of a configuration option. */
class ConfigOption(private val name: String) {
    override fun toString() = name
}
