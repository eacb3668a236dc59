package fips;

/** Whether an algorithm class may run: class 1 (not FIPS-validated) only outside FIPS-only mode. */
public final class FipsChecks {
    /** FIPS-only mode; this build has no FIPS module and starts outside it. */
    public static volatile boolean onlyFips = false;

    public static boolean isCompatible(int algorithmClass) {
        return algorithmClass == 1 && !onlyFips;
    }
}
