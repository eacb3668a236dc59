// Stand-in for CameraX's androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk: only its class is looked up.
package androidx.camera.camera2.compat.quirk;

public class ExtraCroppingQuirk {
}
