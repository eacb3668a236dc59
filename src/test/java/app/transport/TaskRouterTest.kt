/*
 * Tests TaskRouter, whose integer argument selects unrelated jobs. One job loads transport
 * contexts that have pending events from a SQLite database and closes every cursor it opens. Other
 * jobs rethrow IO errors, reject oversized reads, build executors and transport contexts from a
 * component container, and answer camera messages through a reply callback. Each camera reply is a
 * list: a value on success, or code, message and details on error.
 */
package app.transport

import A1.TransportContext
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CaptureRequest
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TaskRouterTest {
    @Test
    fun loadsContextsThatHaveEvents() {
        val cursors = ArrayList<SQLiteCursor>()
        // Every cursor the database opens is recorded so the test can count them and check that
        // each one was closed.
        val db = SQLiteDatabase.create { _, driver, table, query -> SQLiteCursor(driver, table, query).also { cursors.add(it) } }
        // EventStore.onCreate creates the transport_contexts and events tables used below.
        scheduling.EventStore(RuntimeEnvironment.getApplication()).onCreate(db)
        // Two contexts: 'cct' with priority 0 and no extras, and 'log' with priority 1 and extras
        // that the later assertion expects as bytes 1, 2.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, NULL), (2, 'log', 1, 'AQI=')")
        // With no rows in events, no context qualifies, so the list is empty rather than null.
        assertEquals(listOf<Any>(), TaskRouter(4).apply(db))
        db.execSQL("INSERT INTO events (context_id) VALUES (2)")
        // After one event is added for context 2, only the 'log' context is returned.
        val context = (TaskRouter(4).apply(db) as List<*>).single() as TransportContext
        // The cursor count is 2 across the two apply calls, so each load opens one cursor and
        // closes it.
        assertEquals(listOf("log", M1.Priority.forValue(1), listOf<Byte>(1, 2), 2, true),
            listOf(context.backendName, context.priority, context.extras.toList(), cursors.size, cursors.all { it.isClosed }))
    }

    @Test
    fun otherRoles() {
        val io = IOException("x")
        // Kind 0 rethrows the very IOException it was given.
        assertSame(io, assertThrows(IOException::class.java) { TaskRouter(0).accept(io) })
        assertEquals("Cannot read more than 2,147,483,647 into a byte array",
            assertThrows(IllegalArgumentException::class.java) { TaskRouter(3).accept(object : I4.b_2 {}) }.message)
        // Kind 10 gives null for a list argument.
        assertTrue(TaskRouter(0).a(object : I4.b_2 {}) === I4.a_2.k && TaskRouter(10).apply(listOf(1)) == null)
        // The container answers any requested type by casting the application, so each factory
        // gets a real Context.
        val container = object : B.ComponentContainer { override fun <T> a(type: Class<T>) = type.cast(RuntimeEnvironment.getApplication()) }
        // Kinds 18 to 21 yield three registrar executors and the main-thread executor; kinds 22,
        // 23 and 0 yield transport contexts.
        val built = ((18..23) + 0).map { TaskRouter(it).b(container) }
        assertEquals(listOf(ExecutorsRegistrar.a.get(), ExecutorsRegistrar.c.get(), ExecutorsRegistrar.b.get(), J2.MainThreadExecutor.INSTANCE), built.take(4))
        // Kind 22 builds a context without extras, while kinds 23 and 0 carry "legacy" as their
        // extras.
        assertEquals(listOf(null, "legacy", "legacy"), built.drop(4).map { (it as TransportContext).extras?.decodeToString() })
    }

    @Test
    fun cameraMessagesAreAnswered() {
        val replies = ArrayList<List<*>>()
        val info = object : M.CameraInfo { override fun F() = "zoom"; override fun J() = androidx.lifecycle.MutableLiveData<Any?>(null) }
        val key = CaptureRequest.CONTROL_AE_MODE
        val image = object : G.ImageProxy { override fun d() = arrayOf("y", "u"); override fun close() {} }
        // Message kinds: 27 reads camera info, 28 looks up a capture-request option by key, 0
        // lists image planes, and 25 runs a callback that throws.
        for ((kind, payload) in listOf(27 to listOf(info), 28 to listOf(y.e(a.a_2(mapOf(a.a_2.i(key) to 1))), key),
            0 to listOf(image), 25 to listOf(G.n_2 { throw O3.FlutterError("c", "m", "d") }), 25 to listOf(G.n_2 { throw IllegalStateException("bad") }))) {
            TaskRouter(kind).onMessage(payload) { replies.add(it as List<*>) }
        }
        // The zoom reply wraps the value from info.F() together with the ZOOM_STATE kind.
        assertEquals("zoom" to O3.StateKind.ZOOM_STATE, (replies[0][0] as O3.TaggedState).let { it.value to it.kind })
        // The option lookup answers 1 for the key, the plane list comes back whole, and a
        // FlutterError is turned into its code, message and details.
        assertEquals(listOf(listOf(1), listOf(listOf("y", "u")), listOf("c", "m", "d")), replies.slice(1..3))
        // Any other exception is reported as its simple class name, its toString, and a "Cause: …,
        // Stacktrace: …" text.
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: bad", true),
            replies[4].take(2) + (replies[4][2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalState"))
    }
}
