package dual

/** A dual output: what it takes from the primary and the secondary camera. */
class DualOutputConfig(val primaryOutput: OutputSpec, val secondaryOutput: OutputSpec)
