package targets

import impl.ConfigOption

/** Option keys of I/O. */
object IoConfig {
    @JvmField
    val OPTION_IO_EXECUTOR = ConfigOption("ioExecutor")
}
