package ops

/** An image step: kind 9 crops, 10 applies the effect. */
class ImageOperation(@JvmField val kind: Int)
