/*
 * Builds configuration values on demand, chosen by an integer kind fixed at construction. The
 * values include indexed callbacks and handlers, codec profile tables keyed by dynamic range,
 * audio mime lists, surface size combinations, a brand check and the set of backported fix indices
 * read from a system property. Most branches build fresh objects on every invoke call, so callers
 * do not share mutable results. Any kind without a branch yields a new FallbackValue.
 */
package app.media.config

import android.os.Build
import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk
import camera.DynamicRange
import codecs.CodecTable
import codecs.CodecTables
import combos.SurfaceCombinations
import configs.SurfaceConfigs
import defaults.FallbackValue
import handlers.IndexedHandler
import profiles.ProfileWriter
import quirk.BackportedFixResult
import steps.CombinationSteps
import surface.ImageFormat
import surface.StreamUseCases
import surface.SurfaceCombination
import surface.VideoQuality
import java.util.BitSet

// Routes on the runtime kind to the value that kind produces.
class ConfigProvider(@JvmField val kind: Int) : () -> Any? {

    /**
     * The owner is not stored. It only selects kind 11, the backported fix bit set reader.
     */
    constructor(owner: BackportedFixes) : this(11)

    override fun invoke(): Any? = when (kind) {
        0 -> IndexedCallback(0)
        1 -> IndexedCallback(1)
        2 -> {
            // Touches the quirk so that its class is initialized first.
            BackportedFixQuirk.a
            BackportedFixResult()
        }
        3 -> IndexedHandler(1)
        4 -> IndexedCallback(2)
        5 -> {
            // Index 0 holds what is written with baseProfiles and index 1 what is written with
            // vpProfiles. getOrPut creates each inner map on its first use.
            val standard = LinkedHashMap<Int, MutableMap<Any?, Any?>>()
            ProfileWriter(0, standard.getOrPut(0) { LinkedHashMap() }).write(
                listOf(
                    "video/avc", "video/mp4v-es", "video/3gpp",
                    CodecTables.VIDEO_PRIMARY, CodecTables.VIDEO_LEGACY,
                    CodecTables.VIDEO_SECONDARY, CodecTables.VIDEO_TERTIARY,
                ),
                CodecTables.baseProfiles,
            )
            ProfileWriter(1, standard.getOrPut(1) { LinkedHashMap() }).write(
                listOf("video/x-vnd.on2.vp8", CodecTables.VIDEO_VP),
                CodecTables.vpProfiles,
            )
            // SDR gets both index groups. Among the ranges below, HLG and HDR10+ get only index 0,
            // and HDR10+ also has the shortest mime list.
            val sdr = DynamicRange.SDR to CodecTable(standard)

            val hlg = LinkedHashMap<Int, MutableMap<Any?, Any?>>()
            ProfileWriter(0, hlg.getOrPut(0) { LinkedHashMap() }).write(
                listOf(CodecTables.VIDEO_PRIMARY, CodecTables.VIDEO_SECONDARY, CodecTables.VIDEO_TERTIARY),
                CodecTables.baseProfiles,
            )
            val hlgEntry = DynamicRange.HLG_10_BIT to CodecTable(hlg)

            val hdr10 = LinkedHashMap<Int, MutableMap<Any?, Any?>>()
            ProfileWriter(0, hdr10.getOrPut(0) { LinkedHashMap() }).write(
                listOf(CodecTables.VIDEO_PRIMARY, CodecTables.VIDEO_SECONDARY, CodecTables.VIDEO_TERTIARY),
                CodecTables.baseProfiles,
            )
            // listOfNotNull drops VIDEO_VP when it is null, in which case the writer receives an
            // empty list.
            ProfileWriter(1, hdr10.getOrPut(1) { LinkedHashMap() }).write(
                listOfNotNull(CodecTables.VIDEO_VP),
                CodecTables.vpProfiles,
            )
            val hdr10Entry = DynamicRange.HDR10_10_BIT to CodecTable(hdr10)

            val hdr10Plus = LinkedHashMap<Int, MutableMap<Any?, Any?>>()
            ProfileWriter(0, hdr10Plus.getOrPut(0) { LinkedHashMap() }).write(
                listOf(CodecTables.VIDEO_PRIMARY, CodecTables.VIDEO_SECONDARY),
                CodecTables.baseProfiles,
            )
            // Both Dolby Vision ranges get the default table instead of one built here.
            mapOf(
                sdr,
                hlgEntry,
                hdr10Entry,
                DynamicRange.HDR10_PLUS_10_BIT to CodecTable(hdr10Plus),
                DynamicRange.DOLBY_VISION_8_BIT to CodecTables.defaultTable(),
                DynamicRange.DOLBY_VISION_10_BIT to CodecTables.defaultTable(),
            )
        }
        6 -> listOf("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb")
        // When AUDIO_OGG is null it is dropped, leaving only the vorbis mime type.
        7 -> listOfNotNull("audio/vorbis", CodecTables.AUDIO_OGG)
        8 -> {
            val combinations = ArrayList<SurfaceCombination>()
            val useCase = StreamUseCases.DEFAULT
            // Two single PRIV surfaces come first, 1080p and then 720p at 16:9, followed by the
            // combinations forSizes returns for each size pair. The order of these calls fixes the
            // order of the list.
            val fullHd = SurfaceCombination()
            fullHd.add(SurfaceConfigs.create(ImageFormat.PRIV, VideoQuality.S1080P_16_9, useCase))
            combinations.add(fullHd)
            val hd = SurfaceCombination()
            hd.add(SurfaceConfigs.create(ImageFormat.PRIV, VideoQuality.S720P_16_9, useCase))
            combinations.add(hd)
            combinations.addAll(SurfaceCombinations.forSizes(VideoQuality.S1080P_16_9, VideoQuality.MAXIMUM_16_9))
            combinations.addAll(SurfaceCombinations.forSizes(VideoQuality.S1080P_16_9, VideoQuality.UHD))
            combinations.addAll(SurfaceCombinations.forSizes(VideoQuality.S1080P_16_9, VideoQuality.S1440P_16_9))
            combinations.addAll(SurfaceCombinations.forSizes(VideoQuality.S1080P_16_9, VideoQuality.S1080P_16_9))
            combinations.addAll(SurfaceCombinations.forSizes(VideoQuality.S720P_16_9, VideoQuality.MAXIMUM_16_9))
            combinations.addAll(SurfaceCombinations.forSizes(VideoQuality.S720P_16_9, VideoQuality.UHD))
            combinations.addAll(SurfaceCombinations.forSizes(VideoQuality.S720P_16_9, VideoQuality.S1080P_16_9))
            combinations.addAll(SurfaceCombinations.forSizes(VideoQuality.X_VGA, VideoQuality.MAXIMUM_4_3))
            combinations.addAll(SurfaceCombinations.forSizes(VideoQuality.S1080P_4_3, VideoQuality.MAXIMUM_4_3))
            combinations
        }
        9 -> {
            val combinations = ArrayList<SurfaceCombination>()
            val useCase = StreamUseCases.DEFAULT
            val first = SurfaceCombination()
            // appendPair receives the target combination, a prebuilt config, and the format, size
            // and use case for another config. Here all of them are PRIV at 1080p 16:9.
            CombinationSteps.appendPair(
                first,
                SurfaceConfigs.create(ImageFormat.PRIV, VideoQuality.S1080P_16_9, useCase),
                ImageFormat.PRIV, VideoQuality.S1080P_16_9, useCase,
            )
            // commitAndNext is handed the list and first, and its return value becomes the next
            // combination to fill. That combination is then added explicitly below.
            val second = CombinationSteps.commitAndNext(combinations, first)
            second.add(SurfaceConfigs.create(ImageFormat.PRIV, VideoQuality.S1080P_16_9, useCase))
            second.add(SurfaceConfigs.create(ImageFormat.PRIV, VideoQuality.S1440P_16_9, useCase))
            combinations.add(second)
            val third = SurfaceCombination()
            third.add(SurfaceConfigs.create(ImageFormat.PRIV, VideoQuality.S1080P_16_9, useCase))
            third.add(SurfaceConfigs.create(ImageFormat.PRIV, VideoQuality.UHD, useCase))
            combinations.add(third)
            val fourth = SurfaceCombination()
            fourth.add(SurfaceConfigs.create(ImageFormat.PRIV, VideoQuality.S1080P_16_9, useCase))
            // fourth starts with a PRIV 1080p config. appendPair then gets a prebuilt YUV 1080p
            // config along with PRIV 1080p parts.
            CombinationSteps.appendPair(
                fourth,
                SurfaceConfigs.create(ImageFormat.YUV, VideoQuality.S1080P_16_9, useCase),
                ImageFormat.PRIV, VideoQuality.S1080P_16_9, useCase,
            )
            combinations.add(fourth)
            combinations
        }
        // This is an exact, case-sensitive comparison against the build brand.
        10 -> Build.BRAND == "google"
        11 -> {
            // Reads the comma separated long words of the system property and returns the indices of the set bits.
            var raw = ""
            try {
                // SystemProperties is reached by reflection because it is hidden from the public
                // SDK. Any exception is swallowed and raw is left as it was.
                val properties = Class.forName("android.os.SystemProperties")
                raw = properties.getMethod("get", String::class.java, String::class.java)
                    .invoke(properties, "ro.build.backported_fixes.alias_bitset.long_list", "") as String
            } catch (e: Exception) {
            }
            val words = buildList {
                // Parsing stops at the first part that is not a long, so "5,x,7" yields just [5]
                // and the later 7 is ignored.
                for (part in raw.split(',')) {
                    try {
                        add(part.toLong())
                    } catch (e: NumberFormatException) {
                        break
                    }
                }
            }
            // Each long supplies 64 bits: word 0 holds bits 0 to 63 and word 1 holds bits 64 to
            // 127. For example, the words [5, 1] set bits 0, 2 and 64.
            val bits = BitSet.valueOf(words.toLongArray())
            val size = bits.size()
            // size() counts allocated bits, and valueOf trims trailing zero words. An empty word
            // list, or one with only zero words, therefore gives 0 and an empty set.
            if (size != 0) {
                buildSet(size) {
                    var index = 0
                    // Index 0 is tested directly, and after that nextSetBit jumps between set
                    // bits. It returns -1 once none remain, which ends the loop, and the
                    // Int.MAX_VALUE check keeps index + 1 from overflowing.
                    while (index >= 0) {
                        if (bits.get(index)) {
                            add(index)
                        }
                        if (index == Int.MAX_VALUE) {
                            break
                        }
                        index = bits.nextSetBit(index + 1)
                    }
                }
            } else {
                emptySet<Int>()
            }
        }
        12 -> 33554432
        else -> FallbackValue()
    }
}
