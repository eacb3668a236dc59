package L;

/** Delivers to the request's receivers: kind 0 the postview bitmap, kind 2 the final image. */
public class ResultDelivery implements Runnable {
    public final TakePictureRequest request;
    public final Object value;
    public final int kind;

    public ResultDelivery(TakePictureRequest request, Object value, int kind) {
        this.request = request;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                request.postview.accept(value);
                break;
            case 2:
                request.image.accept(value);
                break;
        }
    }
}
