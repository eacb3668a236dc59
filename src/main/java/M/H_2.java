package M;

/** Observer of the camera state. */
public interface H_2 extends androidx.lifecycle.Observer<Object> {
}
