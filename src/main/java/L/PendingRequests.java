package L;

import java.util.ArrayList;
import java.util.List;

/** Pending-request list {@code o}. */
public class PendingRequests {
    public final List<Object> o = new ArrayList<>();
}
