package camera

/** Dynamic range of video. */
enum class DynamicRange { SDR, HLG_10_BIT, HDR10_10_BIT, HDR10_PLUS_10_BIT, DOLBY_VISION_8_BIT, DOLBY_VISION_10_BIT }
