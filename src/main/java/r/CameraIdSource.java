package r;

import java.util.concurrent.atomic.AtomicBoolean;

/** Camera-id flow source: {@code r} tells whether it collects, {@code s} is its collection job. */
public class CameraIdSource {
    public final AtomicBoolean r = new AtomicBoolean();
    public kotlinx.coroutines.Job s;
}
