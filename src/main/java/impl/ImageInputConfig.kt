package impl

/** Option keys of image inputs. */
object ImageInputConfig {
    @JvmField
    val OPTION_DUAL_FORMAT = ConfigOption("dualFormat")

    @JvmField
    val OPTION_OUTPUT_FORMAT = ConfigOption("outputFormat")
}
