package graph

import android.hardware.camera2.CameraCharacteristics

/** Reads camera metadata: a LEGACY-level camera has the session quirk. */
object CameraMetadata {
    @JvmStatic
    fun hasQuirk(metadata: CameraCharacteristics) = metadata.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ==
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
}
