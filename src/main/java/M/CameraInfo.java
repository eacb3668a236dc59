package M;

/** Camera info: J() is the camera-state observable, F() the zoom state. */
public interface CameraInfo {
    androidx.lifecycle.LiveData<Object> J();

    Object F();
}
