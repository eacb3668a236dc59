package flutter.platform

import android.content.Context

/** A handler's lazy value; kind 11: the FileProvider authority, derived from the app's package name. */
class TaskLambda(private val handler: PluginTaskHandler, kind: Int) : () -> Any? {
    override fun invoke(): Any? = (handler.primary as Context).packageName + ".flutter.share_provider"
}
