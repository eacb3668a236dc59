package codecs

import android.media.MediaFormat
import android.os.Build
import app.media.config.ConfigProvider
import profiles.ProfileWriter

/**
 * Video MIME types, each null below the SDK level that supports it, and the audio MIME types
 * written for them: [baseProfiles] in MP4, [vpProfiles] in WebM.
 */
object CodecTables {
    private fun from(sdk: Int, mime: String) = if (Build.VERSION.SDK_INT >= sdk) mime else null

    @JvmField val VIDEO_PRIMARY = from(24, MediaFormat.MIMETYPE_VIDEO_HEVC)
    @JvmField val VIDEO_LEGACY = from(33, MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION)
    @JvmField val VIDEO_SECONDARY = from(34, MediaFormat.MIMETYPE_VIDEO_AV1)
    @JvmField val VIDEO_TERTIARY = from(36, "video/apv")
    @JvmField val VIDEO_VP = from(24, MediaFormat.MIMETYPE_VIDEO_VP9)
    @JvmField val AUDIO_OGG = from(29, MediaFormat.MIMETYPE_AUDIO_OPUS)

    @JvmField val baseProfiles = ConfigProvider(6)()
    @JvmField val vpProfiles = ConfigProvider(7)()

    /** The Dolby Vision table: its video type with the MP4 audio types. */
    fun defaultTable() = CodecTable(mapOf(0 to LinkedHashMap<Any?, Any?>().also { ProfileWriter(0, it).write(listOf(VIDEO_LEGACY), baseProfiles) }))
}
