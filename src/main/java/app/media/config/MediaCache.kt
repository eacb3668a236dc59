package app.media.config

import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Instances known to both sides of a channel by id: [ids] by instance, [instances] weakly by id,
 * [retained] held strongly by id, [references] the ids of the weak references.
 */
open class MediaCache {
    @JvmField val ids = WeakHashMap<Any, Long>()
    @JvmField val instances = HashMap<Long, WeakReference<Any>>()
    @JvmField val retained = HashMap<Long, Any>()
    @JvmField val references = HashMap<WeakReference<Any>, Long>()

    /** Before a removal, drops the weak entries whose instances are gone. */
    open fun prepareRemoval() {
        for ((id, reference) in instances.filterValues { it.get() == null }) {
            instances.remove(id)
            references.remove(reference)
        }
    }
}
