package pipe

import impl.ConfigOption

/** Collects the options of a capture config. */
class ConfigBuilder {
    val options = HashMap<ConfigOption, Any?>()

    fun build(): Map<ConfigOption, Any?> = HashMap(options)
}
