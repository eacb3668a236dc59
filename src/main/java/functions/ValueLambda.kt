package functions

import android.app.PendingIntent
import android.os.Build

/** A lazy constant; kind 12: the PendingIntent mutability flag, which API 31 and up require. */
class ValueLambda(kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
}
