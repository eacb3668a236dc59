package L;

/** Delivers to the request's receivers: kind 0 the postview bitmap, kind 2 the final image. */
public class s_2 implements Runnable {
    public final f_2 request;
    public final Object value;
    public final int kind;

    public s_2(f_2 request, Object value, int kind) {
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
