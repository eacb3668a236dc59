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
    private var nextId = 0L

    /** Gives the id of [instance], under a new id when not held yet; it stays held until removed. */
    fun add(instance: Any): Long {
        val id = ids[instance] ?: nextId++.also { id ->
            ids[instance] = id
            val reference = WeakReference(instance)
            instances[id] = reference
            references[reference] = id
        }
        retained[id] = instances[id]?.get() ?: instance
        return id
    }

    /** The instance under [id], or null when the cache does not hold it. */
    fun get(id: Long): Any? = instances[id]?.get()

    /** Before a removal, drops the weak entries whose instances are gone. */
    open fun prepareRemoval() {
        for ((id, reference) in instances.filterValues { it.get() == null }) {
            instances.remove(id)
            references.remove(reference)
        }
    }
}
