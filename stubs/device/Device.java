// Stand-in for the camera device and CameraX, which are not here: a camera whose info gives its
// camera state and zoom state, and an image with planes, as the camera channels read them.
package device;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class Device {
    /** A camera; b() gives its info. */
    public static final class Camera implements G.n_2 {
        private final Info info = new Info();

        @Override
        public Object b() {
            return info;
        }
    }

    /** A camera's info: its camera state is open, its zoom state at ratio 1. */
    public static final class Info implements M.CameraInfo {
        private final LiveData<Object> cameraState = new MutableLiveData<>("OPEN");
        private final LiveData<Object> zoomState = new MutableLiveData<>(1.0f);

        @Override
        public LiveData<Object> J() {
            return cameraState;
        }

        @Override
        public Object F() {
            return zoomState;
        }
    }

    /** A YUV image: its three planes are Y, U and V. */
    public static final class Image implements G.ImageProxy {
        private final Object[] planes = {new Object(), new Object(), new Object()};

        @Override
        public Object[] d() {
            return planes;
        }

        @Override
        public void close() {
        }
    }
}
