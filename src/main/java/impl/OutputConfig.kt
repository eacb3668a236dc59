package impl

import processing.DynamicRange

/** An output's configuration. */
data class OutputConfig(
    val surface: DeferredSurface?,
    val sharedSurfaces: List<*>?,
    val mirrorMode: Int?,
    val surfaceGroupId: Int?,
    val dynamicRange: DynamicRange?
)
