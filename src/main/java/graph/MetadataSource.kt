package graph

import android.hardware.camera2.CameraCharacteristics

/** Gives a camera's metadata. */
fun interface MetadataSource {
    fun getMetadata(cameraId: String): CameraCharacteristics
}
