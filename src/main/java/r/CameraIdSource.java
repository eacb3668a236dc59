package r;

import java.util.concurrent.atomic.AtomicBoolean;

/** Camera-id flow source: whether it collects, and its collection job. */
public class CameraIdSource {
    public final AtomicBoolean collecting = new AtomicBoolean();
    public kotlinx.coroutines.Job collectionJob;
}
