package M;

/** Camera info: J() is the camera-state observable, F() the zoom state. */
public interface CameraInfo {
    androidx.lifecycle.y_2 J();

    Object F();
}
