package v3

import share.ShareResultManager

/** The share-result manager under its short names: l is callbackCalled, k the pending result. */
class c_2 : ShareResultManager() {
    val l get() = callbackCalled

    var k: I3.h_2?
        get() = pendingResult
        set(value) {
            pendingResult = value as channel.MethodResult?
        }
}
