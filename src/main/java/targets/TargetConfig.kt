package targets

import impl.ConfigOption

/** Option keys of targets. */
object TargetConfig {
    @JvmField
    val OPTION_TARGET_NAME = ConfigOption("targetName")
}
