package w4

/** Flow: e collects it into a collector. */
interface g_2 {
    suspend fun e(collector: h_2)
}
