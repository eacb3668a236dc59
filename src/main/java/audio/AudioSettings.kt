package audio

/** Audio capture and encode settings. */
data class AudioSettings(
    val audioSource: Int,
    val captureSampleRate: Int,
    val encodeSampleRate: Int,
    val channelCount: Int,
    val audioFormat: Int
)
