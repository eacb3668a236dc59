package L;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Take-picture request: the app executor {@code c}, the on-disk callback {@code d} (may be null),
 * and the receivers of the postview bitmap and of the final in-memory image.
 */
public class TakePictureRequest {
    public final Executor c;
    public final a3.w_2 d;
    public final Consumer<Object> postview;
    public final Consumer<Object> image;

    public TakePictureRequest(Executor c, a3.w_2 d, Consumer<Object> postview, Consumer<Object> image) {
        this.c = c;
        this.d = d;
        this.postview = postview;
        this.image = image;
    }
}
