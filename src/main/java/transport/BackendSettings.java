package transport;

/** Transport backend settings. */
public class BackendSettings {
}
