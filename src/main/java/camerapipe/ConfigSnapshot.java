package camerapipe;

/** Snapshot of an earlier camera configuration. */
public class ConfigSnapshot {
}
