package A;

import java.util.List;

/** Channel reply: [value] on success, [code, message, details] on failure. */
public interface j0_2 {
    void k(List<?> reply);
}
