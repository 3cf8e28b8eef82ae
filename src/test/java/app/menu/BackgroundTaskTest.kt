/*
 * Drives BackgroundTask, which pairs an integer code with one collaborator and acts on it through
 * runTask, upload, commitContent or process. With the SQLite event store, code 5 purges stale
 * events and code 4 turns drop counts into metrics; code 6 with an Uploader clears the drop
 * counts; code 0 schedules transport targets, posts uploads through the HTTP backend or passes
 * committed keyboard content to an editor view; code 1 runs an action for a failed push result.
 * Each test checks the outcome directly in the store's tables.
 */
package app.menu

import android.content.ClipDescription
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.inputmethod.InputContentInfo
import org.robolectric.RuntimeEnvironment
import app.bridge.ContentBridge
import builders.MetricsBuilder
import cct.CctBackend
import cct.HttpResult
import com.android.internal.inputmethod.IInputContentUriToken
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.EncodingException
import com.pushwoosh.exception.PushwooshException
import com.pushwoosh.function.Result
import com.sun.net.httpserver.HttpServer
import eventstore.EventStoreConfig
import eventstore.SqliteEventStore
import inputcontent.ContentInfoImpl
import metrics.DropReason.CACHE_FULL
import metrics.DropReason.MESSAGE_TOO_OLD
import metrics.LogSourceMetrics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import requests.UploadRequest
import scheduling.Uploader
import scheduling.WorkInitializer
import transport.TransportTarget
import widgets.ContentEditText
import java.io.Writer
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

@RunWith(RobolectricTestRunner::class)
class BackgroundTaskTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own store. The clock
     * always reads 1_000_000 ms, and the first test shows that 600_000 ms is the greatest age an
     * event may have, which puts the cutoff at 400_000.
     */
    private val store = SqliteEventStore(RuntimeEnvironment.getApplication(), { 1_000_000L }, EventStoreConfig(600_000L))
    private val db = store.getDatabase()

    /**
     * Reads column 0 of every row as a Long, in query order. c.count sizes the list, and each
     * element moves the cursor forward once.
     */
    private fun longs(sql: String) = db.rawQuery(sql, null).use { c -> List(c.count) { c.moveToNext(); c.getLong(0) } }

    /**
     * Columns are log source, reason code and count; the reason is stored as a plain int.
     */
    private fun drop(source: String, reason: Int, count: Int) =
        db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", arrayOf(source, reason, count))

    @Test fun cleanupCountsAndDeletesOldEvents() {
        // The events at 100, 200 and 300 ms are older than the 400_000 cutoff. The one at exactly
        // 400_000 is kept, so an event at the boundary survives.
        for ((name, ts) in listOf("a" to 100, "a" to 200, "b" to 300, "a" to 400_000)) {
            db.execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)", arrayOf(name, ts))
        }
        drop("a", MESSAGE_TOO_OLD.ordinal, 5)
        // runTask returns how many events it deleted, here 3.
        assertEquals(3, BackgroundTask(5, store).runTask())
        // Each deleted event adds one drop under its transport name: a already had 5 and lost 2
        // events, giving 7; b gets a new row of 1.
        assertEquals(listOf(7L, 1L), longs("SELECT events_dropped_count FROM log_event_dropped ORDER BY log_source"))
        assertEquals(listOf(400_000L), longs("SELECT timestamp_ms FROM events"))
    }

    @Test fun metricsGroupDropsByLogSource() {
        // With no drop rows the task gives an empty list rather than failing.
        assertEquals(listOf<LogSourceMetrics>(), (BackgroundTask(4, store).runTask() as MetricsBuilder).logSourceMetrics)
        // Code 1 maps to MESSAGE_TOO_OLD and code 2 to CACHE_FULL. Rows for the same source merge
        // into one LogSourceMetrics.
        drop("a", 1, 3); drop("b", 2, 4); drop("a", 2, 5)
        val metrics = (BackgroundTask(4, store).runTask() as MetricsBuilder).logSourceMetrics
        assertEquals(setOf(LogSourceMetrics("a", mapOf(MESSAGE_TOO_OLD to 3L, CACHE_FULL to 5L)), LogSourceMetrics("b", mapOf(CACHE_FULL to 4L))), metrics.toSet())
        drop("c", 99, 1)
        // An unknown reason code fails the whole read.
        assertThrows(RuntimeException::class.java) { BackgroundTask(4, store).runTask() }
        // The read's transaction must be closed even when the read throws.
        assertFalse(db.inTransaction())
    }

    @Test fun uploadDoneClearsDropsAndStampsTimeTogether() {
        drop("a", 1, 3)
        BackgroundTask(6, Uploader(store)).runTask()
        assertEquals(listOf<Long>(), longs("SELECT events_dropped_count FROM log_event_dropped"))
        assertEquals(listOf(1_000_000L), longs("SELECT last_metrics_upload_ms FROM global_log_event_state"))
        drop("a", 1, 3)
        // Without the state table the time stamp fails. The drop row must then survive, which
        // shows that the delete and the stamp commit or roll back together.
        db.execSQL("DROP TABLE global_log_event_state")
        assertThrows(SQLiteException::class.java) { BackgroundTask(6, Uploader(store)).runTask() }
        assertEquals(listOf(3L), longs("SELECT events_dropped_count FROM log_event_dropped"))
    }

    @Test fun otherTypesScheduleEveryTarget() {
        db.execSQL("INSERT INTO transport_targets VALUES ('x', 0), ('y', 2)")
        val scheduled = mutableListOf<Any>()
        BackgroundTask(0, WorkInitializer(store) { t, attempt, force -> scheduled.addAll(listOf(t, attempt, force)) }).runTask()
        // Every target is scheduled once, in the order it was inserted, with attempt 1 and force
        // false, whatever its second column holds.
        assertEquals(listOf(TransportTarget("x", 0), 1, false, TransportTarget("y", 2), 1, false), scheduled)
    }

    @Test fun uploadPostsGzipAndReadsReply() {
        val seen = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Unzipping the request body shows that uploads are sent gzip-compressed. When no key is
        // sent, getFirst gives null and the log shows the text null.
        server.createContext("/") { ex ->
            seen += ex.requestMethod + " " + ex.requestHeaders.getFirst("X-goog-api-key") + " " +
                GZIPInputStream(ex.requestBody).reader().readText()
            val reply = """{"nextRequestWaitMillis": 42}""".toByteArray()
            // The path picks the reply. A length of 0 sends a chunked body and -1 sends none.
            when (ex.requestURI.path) {
                "/gz" -> { ex.responseHeaders.add("Content-Encoding", "gzip"); ex.sendResponseHeaders(200, 0); GZIPOutputStream(ex.responseBody).use { it.write(reply) } }
                "/plain" -> { ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write(reply) } }
                "/moved" -> { ex.responseHeaders.add("Location", "http://127.0.0.1/new"); ex.sendResponseHeaders(307, -1) }
                else -> ex.sendResponseHeaders(503, -1)
            }
            ex.close()
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        val encoder = object : DataEncoder {
            override fun encode(o: Any) = o.toString()
            override fun encode(o: Any, writer: Writer) {
                // Makes the body "bad" fail to encode, to test the encoding error path.
                if (o == "bad") throw EncodingException("bad")
                writer.write(o.toString()); writer.flush()
            }
        }
        val task = BackgroundTask(0, CctBackend(5000, encoder))
        try {
            // The wait comes from nextRequestWaitMillis whether or not the reply is gzipped.
            assertEquals(HttpResult(200, null, 42), task.upload(UploadRequest(URL("$base/gz"), "key", "body")))
            assertEquals(HttpResult(200, null, 42), task.upload(UploadRequest(URL("$base/plain"), null, "b")))
            // A 307 gives the Location header as the redirect URL with a wait of 0, and other
            // errors pass their status through with a wait of 0.
            assertEquals(HttpResult(307, URL("http://127.0.0.1/new"), 0), task.upload(UploadRequest(URL("$base/moved"), null, "b")))
            assertEquals(HttpResult(503, null, 0), task.upload(UploadRequest(URL("$base/x"), null, "b")))
            assertEquals(listOf("POST key body", "POST null b", "POST null b", "POST null b"), seen)
            // An encoding failure comes back as status 400 instead of an exception.
            assertEquals(HttpResult(400, null, 0), task.upload(UploadRequest(URL("$base/x"), null, "bad")))
        } finally {
            server.stop(0)
        }
        // Once the server is stopped the connection fails, which is reported as 500.
        assertEquals(HttpResult(500, null, 0), task.upload(UploadRequest(URL("$base/x"), null, "b")))
    }

    @Test fun commitContentHandsBuiltContentToReceiver() {
        val info = InputContentInfo(Uri.parse("content://c/1"), ClipDescription("pic", arrayOf("image/png")), Uri.parse("https://l/"))
        val view = ContentEditText(RuntimeEnvironment.getApplication())
        var got: ContentInfo? = null
        var leave = false
        // Returning null consumes the content; returning c hands it back unconsumed.
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, c -> got = c; if (leave) c else null }
        val extras = Bundle().apply { putString("k", "v") }
        val holder = ContentBridge(0, ContentInfoImpl(info))
        // Flag 1 asks for read permission on the URI. Consumed content makes commitContent return
        // true.
        assertTrue(BackgroundTask(0, view).commitContent(holder, 1, extras))
        val c = got!!
        // Source 2 marks input-method content. The receiver gets a copy of the extras with the
        // InputContentInfo added, and the caller's bundle never gains that key.
        assertEquals(listOf(2, "content://c/1", "pic", "https://l/", "v", info, false), listOf(c.source, c.clip.getItemAt(0).uri.toString(),
            c.clip.description.label, c.linkUri.toString(), c.extras!!.getString("k"), c.extras!!.get("androidx.core.view.extra.INPUT_CONTENT_INFO"), extras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO")))
        leave = true
        // Unconsumed content makes commitContent return false.
        assertFalse(BackgroundTask(0, view).commitContent(holder, 0, null))
        info.setUriToken(object : IInputContentUriToken.Stub() {
            override fun take() = throw android.os.RemoteException()
            override fun release() {}
        })
        leave = false
        got = null
        // Here take throws, so the permission request fails. commitContent then returns false
        // before the listener is reached, and got stays null.
        assertFalse(BackgroundTask(0, view).commitContent(holder, 1, null))
        assertEquals(null, got)
    }

    @Test fun processRunsFailureActionOnlyOnFailure() {
        var runs = 0
        val task = BackgroundTask(1, { runs++ })
        // A success result skips the action and a failure runs it, so runs ends at 1.
        task.process(Result.fromData(Unit))
        task.process(Result.fromException(PushwooshException("no")))
        assertEquals(1, runs)
    }
}
