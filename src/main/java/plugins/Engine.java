package plugins;

/** The plugin engine. */
public class Engine {
}
