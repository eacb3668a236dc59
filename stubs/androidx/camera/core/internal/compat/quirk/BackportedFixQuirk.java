// Stand-in for CameraX's androidx.camera.core.internal.compat.quirk.BackportedFixQuirk: a device
// quirk type; `a` is its one instance.
package androidx.camera.core.internal.compat.quirk;

public final class BackportedFixQuirk {
    public static final BackportedFixQuirk a = new BackportedFixQuirk();
}
