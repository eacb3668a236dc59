package options

import impl.CaptureConfig
import pipe.ConfigBuilder

/** Copies a config's options into a builder. */
fun interface OptionUnpacker {
    fun unpack(config: CaptureConfig, builder: ConfigBuilder)
}
