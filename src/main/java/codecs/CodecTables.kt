package codecs

import android.media.MediaFormat

/** Video and audio MIME types and the profiles (bit depths) written for them. */
object CodecTables {
    const val VIDEO_PRIMARY = MediaFormat.MIMETYPE_VIDEO_HEVC
    const val VIDEO_LEGACY = MediaFormat.MIMETYPE_VIDEO_MPEG2
    const val VIDEO_SECONDARY = MediaFormat.MIMETYPE_VIDEO_AV1
    const val VIDEO_TERTIARY = MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION
    const val VIDEO_VP = MediaFormat.MIMETYPE_VIDEO_VP9
    const val AUDIO_OGG = MediaFormat.MIMETYPE_AUDIO_OPUS

    @JvmField val baseProfiles = listOf(8, 10)
    @JvmField val vpProfiles = listOf(8)

    /** A table with no groups. */
    fun defaultTable() = CodecTable(LinkedHashMap())
}
