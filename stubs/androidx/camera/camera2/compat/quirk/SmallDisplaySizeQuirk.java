// Stand-in for CameraX's androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk: only its class is looked up.
package androidx.camera.camera2.compat.quirk;

public class SmallDisplaySizeQuirk {
}
