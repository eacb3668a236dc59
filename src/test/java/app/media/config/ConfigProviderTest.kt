/*
 * Tests the values ConfigProvider returns for each kind: codec tables per DynamicRange, lists of
 * surface combinations, fixes read from a system property, and audio settings.
 */
package app.media.config

import camera.DynamicRange
import codecs.CodecTable
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemProperties
import surface.SurfaceCombination

@RunWith(RobolectricTestRunner::class)
class ConfigProviderTest {
    @Test
    fun codecTablesPerDynamicRange() {
        // Kind 5 maps each DynamicRange entry, in declaration order, to a table of MIME groups
        // keyed 0 and 1.
        val tables = ConfigProvider(5)() as Map<*, *>
        val (p, l, s, vp) = listOf("video/hevc", "video/dolby-vision", "video/av01", "video/x-vnd.on2.vp9")
        val dv = mapOf(0 to listOf(l))
        assertEquals(DynamicRange.entries.zip(listOf(
            mapOf(0 to listOf("video/avc", "video/mp4v-es", "video/3gpp", p, l, s), 1 to listOf("video/x-vnd.on2.vp8", vp)),
            mapOf(0 to listOf(p, s)), mapOf(0 to listOf(p, s), 1 to listOf(vp)), mapOf(0 to listOf(p, s)), dv, dv,
        )), tables.map { (range, table) -> range to (table as CodecTable).groups.mapValues { it.value.keys.toList() } })
        // In the first table, group 0's HEVC entry equals kind 6's value and group 1's VP9 entry
        // equals kind 7's.
        assertEquals(listOf(6, 7).map { ConfigProvider(it)() }, (tables.values.first() as CodecTable).groups.map { it.value[vp] ?: it.value[p] })
    }

    @Test
    fun surfaceCombinationsInBuiltOrder() {
        // Renders each combination as format–quality pairs joined by commas, in the order they
        // were built.
        fun names(kind: Int) = (ConfigProvider(kind)() as List<*>).map { (it as SurfaceCombination).configs.joinToString { c -> "${c.format} ${c.quality}" } }
        val hd = "PRIV S1080P_16_9"
        assertEquals(listOf(hd, "PRIV S720P_16_9", "$hd, JPEG MAXIMUM_16_9", "$hd, JPEG_R MAXIMUM_16_9", "$hd, JPEG UHD"), names(8).take(5))
        // Kind 8 yields 20 combinations, ending with the 4:3 PRIV and JPEG_R pair.
        assertEquals(20 to "PRIV S1080P_4_3, JPEG_R MAXIMUM_4_3", names(8).let { it.size to it.last() })
        assertEquals(listOf("$hd, $hd", "$hd, PRIV S1440P_16_9", "$hd, PRIV UHD", "$hd, YUV S1080P_16_9, $hd"), names(9))
    }

    @Test
    fun backportedFixesFromTheSystemProperty() {
        val sets = listOf("5,1", "3,x,1", "0", "").map {
            // The value is a comma-separated list of 64-bit words, where bit k of word i marks fix
            // 64·i + k: "5,1" gives 0 and 2 from 5 and 64 from 1, while "3,x,1" keeps only 0 and 1
            // from 3.
            ShadowSystemProperties.override("ro.build.backported_fixes.alias_bitset.long_list", it)
            ConfigProvider(BackportedFixes())()
        }
        assertEquals(listOf(setOf(0, 2, 64), setOf(0, 1), setOf(), setOf()), sets)
    }

    @Test
    fun audioTypesBrandAndSize() {
        // Kinds 6 and 7 give audio MIME lists, kind 10 gives false and kind 12 gives an integer.
        assertEquals(listOf(listOf("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb"), listOf("audio/vorbis", "audio/opus"), false, 33554432),
            listOf(6, 7, 10, 12).map { ConfigProvider(it)() })
    }
}
