/*
 * Holds the uploader's dependencies, all fixed at construction: its options, an object factory,
 * the scheduling config, the SQLite event store and a lazy provider.
 */
package scheduling;

import common.ObjectFactory;
import lazy.LazyProvider;
import misc.Options;

/** Uploads the events of the event store. */
public class Uploader {
    public final Options options;
    public final ObjectFactory objectFactory;
    public final SchedulerConfig config;
    public final EventStore eventStore;
    public final LazyProvider provider;

    public Uploader(Options options, ObjectFactory objectFactory, SchedulerConfig config, EventStore eventStore, LazyProvider provider) {
        this.options = options;
        this.objectFactory = objectFactory;
        this.config = config;
        this.eventStore = eventStore;
        this.provider = provider;
    }
}
