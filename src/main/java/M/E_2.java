package M;

/** Camera; m() is its info. */
public interface E_2 {
    CameraInfo m();
}
