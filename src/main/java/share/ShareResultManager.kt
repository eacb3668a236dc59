package share

import channel.MethodResult
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import java.util.concurrent.atomic.AtomicBoolean

/** Holds the pending result of the current share; callbackCalled is true once it is answered. */
class ShareResultManager {
    @JvmField
    val callbackCalled = AtomicBoolean(true)

    @JvmField
    var pendingResult: MethodResult? = null

    /**
     * When the share chooser (request 22643) returns, answers a pending share with the app chosen.
     */
    fun onActivityResult(requestCode: Int) {
        if (requestCode == 22643 && callbackCalled.compareAndSet(false, true)) {
            pendingResult?.success(SharePlusPendingIntent.a)
            pendingResult = null
        }
    }
}
