package R;

import java.util.concurrent.Future;

/** Future of a value. */
public interface b_2 extends Future<Object> {
}
