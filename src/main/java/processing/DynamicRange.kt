package processing

/** An output's dynamic range. */
class DynamicRange
