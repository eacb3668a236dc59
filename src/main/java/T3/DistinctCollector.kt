package T3

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that passes a value on unless [action] finds it equivalent to the last one passed on
 * (distinct until changed); [ref] holds that last value, itself until the first.
 */
class DistinctCollector(@JvmField val ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, @JvmField val collector: FlowCollector<Any?>, @JvmField val action: Function2<*, *, *>) : FlowCollector<Any?> {
    init {
        ref.element = ref
    }

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        if (ref.element === ref || (action as Function2<Any?, Any?, Any?>)(ref.element, value) != true) {
            ref.element = value
            collector.emit(value)
        }
    }
}
