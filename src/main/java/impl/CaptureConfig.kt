package impl

/** A use case's configuration: its options by key and its input format. */
class CaptureConfig(private val inputFormat: Int, private val options: Map<ConfigOption, Any?>) {
    fun retrieveOption(key: ConfigOption, defaultValue: Any?) = if (options.containsKey(key)) options[key] else defaultValue

    fun getInputFormat() = inputFormat

    companion object {
        @JvmField
        val OPTION_BUFFER_FORMAT = ConfigOption("bufferFormat")

        @JvmField
        val OPTION_READER_PROVIDER = ConfigOption("readerProvider")
    }
}
