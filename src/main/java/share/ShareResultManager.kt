package share

import channel.MethodResult
import java.util.concurrent.atomic.AtomicBoolean

/** Holds the pending result of the current share; callbackCalled is true once it is answered. */
open class ShareResultManager {
    @JvmField
    val callbackCalled = AtomicBoolean(true)

    @JvmField
    var pendingResult: MethodResult? = null
}
