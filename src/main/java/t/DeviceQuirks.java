package t;

import java.util.ArrayList;
import java.util.List;

/** Device-quirk lookup: the quirk of the given class when this device has it, else null. */
public final class DeviceQuirks {
    /** Quirks that apply to this device; none are known for the devices this build runs on. */
    public static final List<Object> QUIRKS = new ArrayList<>();

    public static <T> T get(Class<T> quirkClass) {
        for (Object quirk : QUIRKS) {
            if (quirkClass.isInstance(quirk)) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }
}
