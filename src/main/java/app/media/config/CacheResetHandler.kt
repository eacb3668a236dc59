/*
 * Answers channel messages that either drop one retained entry from a MediaCache or empty all of
 * its maps. The kind given to the constructor picks the branch: 0 removes one entry by identifier,
 * and any other value clears everything. Success replies with a one-element list holding null, and
 * any caught throwable replies with a three-element error list.
 */
package app.media.config

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel

class CacheResetHandler(@JvmField val cache: MediaCache, @JvmField val kind: Int) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            0 -> {
                // The message must be a list whose first element is a Long. This cast runs before
                // the try, so if it fails, no error reply is built.
                val identifier = (message as List<Any?>)[0] as Long
                val result: List<Any?> = try {
                    // prepareRemoval runs before the removal. If it throws, the entry stays
                    // retained and the error list is sent instead.
                    cache.prepareRemoval()
                    cache.retained.remove(identifier)
                    listOf(null)
                } catch (error: Throwable) {
                    // A ChannelError keeps its own code, message and details. Any other throwable
                    // becomes its class name, its text, and a string with its cause and stack
                    // trace.
                    if (error is ChannelError) {
                        listOf(error.code, error.message, error.details)
                    } else {
                        listOf(
                            error.javaClass.simpleName,
                            error.toString(),
                            "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error),
                        )
                    }
                }
                reply.reply(result)
            }
            else -> {
                val result: List<Any?> = try {
                    // The four maps are cleared in this order, so a throw partway through leaves
                    // the later maps untouched.
                    cache.ids.clear()
                    cache.instances.clear()
                    cache.retained.clear()
                    cache.references.clear()
                    listOf(null)
                } catch (error: Throwable) {
                    if (error is ChannelError) {
                        listOf(error.code, error.message, error.details)
                    } else {
                        listOf(
                            error.javaClass.simpleName,
                            error.toString(),
                            "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error),
                        )
                    }
                }
                reply.reply(result)
            }
        }
    }
}
