/*
 * Routes several unrelated callbacks through one class, where the constructor's kind picks what
 * each interface method does. apply reads transport contexts that have events from SQLite, b hands
 * out executors or transport components for a component container, and onMessage answers Flutter
 * channel messages about camera, zoom, capture options and image data. Except in a, which ignores
 * it, kind is the only state, and it is fixed at construction, so one instance serves one role.
 * accept always throws.
 */
package app.transport


import G.g0_2
import G.i0_2
import G.n_2
import G.ImageProxy

import M.CameraInfo

import O3.TaggedState
import O3.StateKind
import O3.FlutterError

import a.a_2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CaptureRequest
import android.util.Base64
import android.util.Log

import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import io.flutter.plugin.common.BasicMessageChannel

import java.io.IOException
import java.util.Arrays
import java.util.concurrent.ScheduledExecutorService
import java.util.function.Consumer
import java.util.function.Function

import z.A_2

// kind selects which of the handlers below this instance stands for
class TaskRouter(@JvmField val kind: Int) : G4.a_2, Function<Any?, Any?>, Consumer<Any?>, G4.b_2, J1.DatabaseFunction, I2.ComponentFactory, BasicMessageChannel.MessageHandler<Any?> {
    /**
     * param is ignored, and routerType alone becomes kind.
     */
    constructor(param: Any?, routerType: Int) : this(routerType)
    /**
     * Both arguments are ignored, and the instance always gets kind 4.
     */
    constructor(element: A_2, store: Z3.f_2) : this(4)

    /**
     * Ignores both input and kind, and returns the shared value I4.a_2.k.
     */
    override fun a(input: I4.b_2): Any? {
        val value = I4.a_2.k

        return value
    }

    @Throws(IOException::class)
    override fun accept(input: Any?) {
        // Neither branch returns normally. For kind 3, %,d formats Int.MAX_VALUE with the default
        // locale's grouping, giving "2,147,483,647" in an English locale. Any other kind requires
        // input to be an IOException, or the cast throws ClassCastException.
        when (this.kind) {
            3 -> {
                val source = input as I4.b_2
                throw IllegalArgumentException(
                    String.format(
                        "Cannot read more than %,d into a byte array",
                        Int.MAX_VALUE
                    )
                )
            }
            else -> {
                throw input as IOException
            }
        }
    }

    override fun apply(input: Any?): Any? {
        // Kind 10 takes a list. Every other kind takes a SQLiteDatabase, so a caller with a
        // mismatched kind gets a ClassCastException.
        when (this.kind) {
            // Returns null whatever the list holds.
            10 -> {
                val list = input as List<*>
                val state: g0_2 = i0_2.C_3
                return null
            }
            else -> {
                // DISTINCT keeps a context that has many events to a single row. Columns are read
                // by position: 1 backend_name, 2 priority, 3 extras. _id is selected but not read.
                val rawQuery: Cursor = (input as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOfNulls<String>(0)
                )
                val arrayList: ArrayList<Any?>
                // The finally block closes the cursor even when a builder call throws partway
                // through, and the exception still propagates.
                try {
                    arrayList = ArrayList()
                    while (rawQuery.moveToNext()) {
                        val builder: A1.c_2 = C1.TransportContexts.a()
                        builder.T(rawQuery.getString(1))
                        // The stored integer is mapped back to a Priority through forValue.
                        builder.priority = M1.Priority.forValue(rawQuery.getInt(2))
                        val string: String? = rawQuery.getString(3)
                        // Extras are stored as Base64 text, and flag 0 is Base64.DEFAULT. A null
                        // column stays null instead of becoming an empty array.
                        builder.m = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.A())
                    }
                } finally {
                    rawQuery.close()
                }
                return arrayList
            }
        }
    }

    /**
     * Kinds 18, 19 and 20 read the lazy executors a, c and b respectively. Kind 21 returns the
     * main-thread executor. Kinds 22 and 23, and every other kind, delegate to TransportRegistrar
     * with the container.
     */
    override fun b(container: B.ComponentContainer): Any? {
        return when (this.kind) {
            18 -> {
                ExecutorsRegistrar.a.get() as ScheduledExecutorService
            }
            19 -> {
                ExecutorsRegistrar.c.get() as ScheduledExecutorService
            }
            20 -> {
                ExecutorsRegistrar.b.get() as ScheduledExecutorService
            }
            21 -> {
                val executors: I2.Lazy = ExecutorsRegistrar.a
                J2.MainThreadExecutor.INSTANCE
            }
            22 -> {
                TransportRegistrar.c(container)
            }
            23 -> {
                TransportRegistrar.b(container)
            }
            else -> {
                TransportRegistrar.a(container)
            }
        }
    }

    /**
     * Every branch sends exactly one reply: a success list from J, or a three-field error list. A
     * FlutterError supplies its own code, message and details; any other Throwable is reported as simple class name,
     * toString text, and a cause-plus-stack-trace string.
     */
    override fun onMessage(payload: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // The payload is always a list. Kinds 25, 26, 27 and the fallback branch read only element
        // 0, while kind 28 reads elements 0 and 1.
        when (this.kind) {
            25 -> {
                val camera = (payload as List<Any?>)[0] as n_2
                var response: List<*>
                try {
                    // Whatever camera.b() returns is passed to J as the success value.
                    response = android.support.v4.media.session.a_2.J(camera.b())
                } catch (error: Throwable) {
                    if (error is FlutterError) {
                        response = listOf(error.code, error.message, error.details)
                    } else {
                        val simpleName = error.javaClass.simpleName
                        val message = error.toString()
                        val cause = error.cause
                        val stackTrace = Log.getStackTraceString(error)
                        // Builds the third error field as "Cause: " followed by the cause, ",
                        // Stacktrace: " and the full trace text.
                        val details = A.e.g("Cause: ", cause, ", Stacktrace: ", stackTrace)

                        val fields = arrayOf(simpleName, message, details)
                        response = listOf(*fields)
                    }
                }
                // Called once per message, after either the try or the catch has assigned
                // response.
                reply.reply(response)
            }
            26 -> {
                val cameraInfo = (payload as List<Any?>)[0] as CameraInfo
                var response: List<*>
                try {
                    // The camera state is wrapped with the CAMERA_STATE tag so the receiving side
                    // can tell it apart from the ZOOM_STATE sent by kind 27.
                    val cameraState = cameraInfo.J()
                    val state = TaggedState(cameraState, StateKind.CAMERA_STATE)
                    response = android.support.v4.media.session.a_2.J(state)
                } catch (error: Throwable) {
                    if (error is FlutterError) {
                        response = listOf(error.code, error.message, error.details)
                    } else {
                        val simpleName = error.javaClass.simpleName
                        val message = error.toString()
                        val cause = error.cause
                        val stackTrace = Log.getStackTraceString(error)
                        val details = A.e.g("Cause: ", cause, ", Stacktrace: ", stackTrace)

                        val fields = arrayOf(simpleName, message, details)
                        response = listOf(*fields)
                    }
                }
                reply.reply(response)
            }
            27 -> {
                val cameraInfo = (payload as List<Any?>)[0] as CameraInfo
                var response: List<*>
                try {
                    // Same flow as kind 26, but it reads F() and tags the result ZOOM_STATE.
                    val zoomState = cameraInfo.F()
                    val state = TaggedState(zoomState, StateKind.ZOOM_STATE)
                    response = android.support.v4.media.session.a_2.J(state)
                } catch (error: Throwable) {
                    if (error is FlutterError) {
                        response = listOf(error.code, error.message, error.details)
                    } else {
                        val simpleName = error.javaClass.simpleName
                        val message = error.toString()
                        val cause = error.cause
                        val stackTrace = Log.getStackTraceString(error)
                        val details = A.e.g("Cause: ", cause, ", Stacktrace: ", stackTrace)

                        val fields = arrayOf(simpleName, message, details)
                        response = listOf(*fields)
                    }
                }
                reply.reply(response)
            }
            28 -> {
                val arguments = payload as List<Any?>
                val options = arguments[0] as y.e
                // Both casts run outside the try. A malformed payload therefore throws out of
                // onMessage and sends no reply.
                val key = arguments[1] as CaptureRequest.Key<*>
                var response: List<*>
                try {
                    // The camera2 key is first converted by a_2.i, then looked up in the options'
                    // config with null passed as the second argument.
                    val option = a_2.i(key)
                    val value = options.config.retrieveOption(option, null)
                    response = android.support.v4.media.session.a_2.J(value)
                } catch (error: Throwable) {
                    if (error is FlutterError) {
                        response = listOf(error.code, error.message, error.details)
                    } else {
                        val simpleName = error.javaClass.simpleName
                        val message = error.toString()
                        val cause = error.cause
                        val stackTrace = Log.getStackTraceString(error)
                        val details = A.e.g("Cause: ", cause, ", Stacktrace: ", stackTrace)

                        val fields = arrayOf(simpleName, message, details)
                        response = listOf(*fields)
                    }
                }
                reply.reply(response)
            }
            else -> {
                // Any kind other than 25 to 28 ends up here. The payload element is treated as an
                // ImageProxy, and the array from d() is spread into a list before being sent.
                val image = (payload as List<Any?>)[0] as ImageProxy
                var response: List<*>
                try {
                    // Arrays.asList turns the array into a fixed-size list view. An empty array
                    // replies with an empty list inside the success wrapper.
                    response = android.support.v4.media.session.a_2.J(Arrays.asList(*image.d()))
                } catch (error: Throwable) {
                    if (error is FlutterError) {
                        response = listOf(error.code, error.message, error.details)
                    } else {
                        val simpleName = error.javaClass.simpleName
                        val message = error.toString()
                        val cause = error.cause
                        val stackTrace = Log.getStackTraceString(error)
                        val details = A.e.g("Cause: ", cause, ", Stacktrace: ", stackTrace)

                        val fields = arrayOf(simpleName, message, details)
                        response = listOf(*fields)
                    }
                }
                reply.reply(response)
            }
        }
    }

}
