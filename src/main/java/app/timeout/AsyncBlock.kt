package app.timeout

import b4.d_2

/** Suspend lambda that runs the block and returns its result. */
class AsyncBlock(@JvmField val block: k4.l_2<*, *>, completion: d_2?) : d4.h_2(2, completion), k4.p<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun j(continuation: d_2?, value: Any?): d_2 = AsyncBlock(block, continuation)

    @Suppress("UNCHECKED_CAST")
    override fun l(result: Any?): Any? {
        R4.h_2.b0(result)
        if (label != 0) return result
        label = 1
        return (block as k4.l_2<Any?, Any?>)(this)
    }
}
