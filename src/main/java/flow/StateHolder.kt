package flow

import kotlinx.coroutines.flow.MutableStateFlow

/** Mutable state cell with an initial value. */
class StateHolder(initial: Any?) {
    @JvmField
    val state = MutableStateFlow(initial)
}
