package imagecapture;

import java.util.ArrayDeque;

/** Capture requests waiting to be issued, one at a time. */
public class RequestQueue {
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public void issueNext() {
        Runnable next = pending.poll();
        if (next != null) {
            next.run();
        }
    }
}
