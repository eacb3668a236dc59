package capture

import processing.SafeImageReader

/** Run once a surface has terminated: releases its reader (kind 0 primary, 2 secondary; kind 1, the extra surface, has none). */
class SurfaceCloser(private val reader: SafeImageReader?, kind: Int) : Runnable {
    override fun run() {
        reader?.close()
    }
}
