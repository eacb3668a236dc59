/*
 * Holds one shared default instance, and the private constructor allows no other.
 */
package scheduling;

/** Upload scheduling configuration. */
public final class SchedulerConfig {
    public static final SchedulerConfig DEFAULT = new SchedulerConfig();

    private SchedulerConfig() {
    }
}
