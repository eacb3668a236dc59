package settings;

import channels.ConfigGeneration;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Settings configurations sent to Dart and not yet acknowledged. */
public class ConfigQueue {
    public final ConcurrentLinkedQueue<ConfigGeneration> queue = new ConcurrentLinkedQueue<>();
}
