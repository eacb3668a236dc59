package plugins;

/** Plugin registry. */
public class Registry {
}
