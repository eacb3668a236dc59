package camerapipe;

/** Camera configuration handle. */
public class CameraConfig {
}
