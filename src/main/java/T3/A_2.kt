package T3

import kotlinx.coroutines.flow.Flow

/** A kotlinx flow under the short collect name. */
class A_2(@JvmField val flow: Flow<Any?>) {
    suspend fun e(collector: w4.h_2) = flow.collect(collector)
}
