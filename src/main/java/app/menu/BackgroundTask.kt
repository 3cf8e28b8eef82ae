/*
 * Groups several unrelated jobs in one class, where process and runTask branch on the type code
 * and every path casts payload to the type it expects, so a mismatched type and payload fail with
 * ClassCastException. process reacts to Pushwoosh callback results. runTask either maintains the
 * SQLite event store or schedules uploads. upload posts one gzip-compressed JSON batch over
 * HttpURLConnection and turns the reply into an HttpResult. commitContent passes rich input
 * content to a ContentEditText. The methods share no state beyond the two constructor fields.
 */
package app.menu

import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import app.bridge.ContentBridge
import builders.MetricsBuilder
import cct.CctBackend
import cct.HttpResult
import com.google.firebase.encoders.EncodingException
import com.pushwoosh.DeepLinkActivity
import com.pushwoosh.exception.PushwooshException
import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result
import com.pushwoosh.repository.RegistrationPrefs
import eventstore.SqliteEventStore
import functions.CursorCallback
import helpers.ContentBuilder
import helpers.ContentReceiver
import helpers.LegacyContentBuilder
import inputcontent.ContentInfoImpl
import logging.LogHelper
import metrics.DropReason
import model.ResponseBody
import queries.StoreQuery
import requests.UploadRequest
import scheduling.Uploader
import scheduling.WorkInitializer
import sync.SyncTask
import transport.TransportTarget
import widgets.ContentEditText
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class BackgroundTask(@JvmField val type: Int, @JvmField val payload: Any?) :
    Callback<Any?, PushwooshException>, SyncTask<Any?> {

    override fun process(result: Result<Any?, PushwooshException>) {
        // Types 0 and 1 treat payload as a no-argument callback that runs only when the result
        // failed, so a success does nothing. Type 9 passes a Context payload and the result to
        // DeepLinkActivity.b. Every other type passes a RegistrationPrefs payload and the result
        // to j_2.d.
        when (type) {
            0, 1 -> {
                val callback = payload as () -> Unit
                if (!result.isSuccess) callback.invoke()
            }
            9 -> {
                DeepLinkActivity.b(payload as Context, result)
            }
            else -> {
                com.pushwoosh.k0.j_2.d(payload as RegistrationPrefs, result)
            }
        }
    }

    override fun runTask(): Any? {
        // Types 4, 5 and 6 each run in their own database transaction and return from their
        // branch. Every other type, including the codes used by process, falls through to the
        // scheduling code after this when.
        when (type) {
            4 -> {
                val eventStorage = payload as SqliteEventStore
                // The builder starts with no time window, no global metrics and an empty
                // per-source list before it goes to CursorCallback together with contextAttrs.
                val priority = MetricsBuilder()
                priority.timeWindow = null
                priority.logSourceMetrics = ArrayList()
                priority.globalMetrics = null
                priority.appNamespace = ""
                val contextAttrs = HashMap<Any?, Any?>()

                with(eventStorage.getDatabase()) {
                    beginTransaction()
                    try {
                        // withCursor runs the query over log_event_dropped with CursorCallback,
                        // and the value it yields becomes this branch's result.
                        val metrics = SqliteEventStore.withCursor(
                            rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                            CursorCallback(eventStorage, contextAttrs, priority, 4)
                        )
                        // The transaction is marked successful before returning, so endTransaction
                        // in finally commits. If the query throws, the flag is never set and
                        // endTransaction rolls back.
                        setTransactionSuccessful()
                        return metrics
                    } finally {
                        endTransaction()
                    }
                }
            }
            5 -> {
                val eventStorage = payload as SqliteEventStore
                // This is the cutoff timestamp, cleanupAgeMillis before now. With now at 1,000,000
                // ms and an age of 600,000 ms, rows with timestamp_ms below 400,000 are affected.
                val duration =
                    eventStorage.clock.getTime() - eventStorage.config.cleanupAgeMillis
                with(eventStorage.getDatabase()) {
                    beginTransaction()
                    try {
                        val argsCheck = arrayOf(duration.toString())

                        // Stale rows are counted per transport and recorded as dropped with
                        // MESSAGE_TOO_OLD before deleting. Because this happens in the same
                        // transaction, the recorded counts match the rows removed below.
                        with(rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", argsCheck)) {
                            try {
                                while (moveToNext()) {
                                    eventStorage.recordDroppedEvents(getInt(0), DropReason.MESSAGE_TOO_OLD, getString(1))
                                }
                            }
                            finally {
                                // Closing in finally releases the cursor even when recording a
                                // dropped event throws.
                                close()
                            }
                        }
                        // The delete uses the same cutoff argument, and the number of rows removed
                        // becomes the task result.
                        val delete = delete("events", "timestamp_ms < ?", argsCheck)
                        setTransactionSuccessful()
                        return delete
                    } finally {
                        endTransaction()
                    }
                }
            }
            6 -> {
                val eventStorage = (payload as Uploader).eventStore as SqliteEventStore
                with(eventStorage.getDatabase()) {
                    beginTransaction()
                    try {
                        // Every dropped-event record is cleared and the upload time is stamped in
                        // one transaction, so both take effect together or not at all.
                        compileStatement(
                            "DELETE FROM log_event_dropped"
                        ).execute()
                        compileStatement(
                            "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStorage.clock.getTime()
                        ).execute()
                        setTransactionSuccessful()
                    } finally {
                        endTransaction()
                    }
                }
                return null
            }
            else -> { }
        }
        // This is the fallback for all other types, where payload must be a WorkInitializer.
        // StoreQuery(6) runs in a store transaction and yields transport targets, and each target
        // goes to the scheduler with the same fixed arguments.
        val creationContext = payload as WorkInitializer
        @Suppress("UNCHECKED_CAST")
        val iterator1 =
            ((creationContext.store as SqliteEventStore).inTransaction(StoreQuery(6)) as Iterable<TransportTarget>).iterator()
        while (iterator1.hasNext()) {
            val screenMetrics = iterator1.next()
            creationContext.scheduler.schedule(screenMetrics, 1, false)
        }
        return null
    }

    @Throws(IOException::class)
    fun upload(tiktokApiService: UploadRequest): HttpResult {
        val backend = payload as CctBackend
        val loggable = Log.isLoggable(LogHelper.tag("CctTransportBackend"), 4)
        val url = tiktokApiService.url as URL
        if (loggable) {
            String.format("Making request to: %s", url)
        }
        val str = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        str.connectTimeout = 30000
        str.readTimeout = backend.readTimeout
        str.doOutput = true
        // Redirects are turned off so the final branch can report the new location to the caller.
        str.instanceFollowRedirects = false
        str.requestMethod = "POST"
        str.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        str.setRequestProperty("Content-Encoding", "gzip")
        str.setRequestProperty("Content-Type", "application/json")
        str.setRequestProperty("Accept-Encoding", "gzip")
        val context1 = tiktokApiService.apiKey as String?
        if (context1 != null) {
            str.setRequestProperty("X-Goog-Api-Key", context1)
        }
        try {
            // Closing the GZIP stream through use writes the gzip trailer and closes the
            // connection's output stream. The encoder writes the body through a BufferedWriter on
            // top of that stream.
            str.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipStream ->
                    backend.encoder.encode(
                        tiktokApiService.body,
                        BufferedWriter(
                            OutputStreamWriter(
                                gzipStream
                            )
                        )
                    )
                }
            }
        } catch (ex10: ConnectException) {
            // Write failures do not propagate: connection and unknown-host errors become 500, and
            // encoding or other IO errors become 400. ConnectException and UnknownHostException
            // are IOException subclasses, so they must stay above the general IOException clause
            // to map to 500.
            LogHelper.tag("CctTransportBackend")
            return HttpResult(500, null, 0L)
        } catch (ex10: UnknownHostException) {
            LogHelper.tag("CctTransportBackend")
            return HttpResult(500, null, 0L)
        } catch (ex10: EncodingException) {
            LogHelper.tag("CctTransportBackend")
            return HttpResult(400, null, 0L)
        } catch (ex6: IOException) {
            LogHelper.tag("CctTransportBackend")
            return HttpResult(400, null, 0L)
        }
        // Reading responseCode completes the request and waits for the server's status line.
        val responseCode = str.responseCode
        if (Log.isLoggable(LogHelper.tag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode)
        }
        LogHelper.debug("CctTransportBackend", "Content-Type: %s", str.getHeaderField("Content-Type"))
        LogHelper.debug("CctTransportBackend", "Content-Encoding: %s", str.getHeaderField("Content-Encoding"))
        // 301, 302 and 307 skip this block and reach the redirect result, and 200 is the only code
        // whose body is read.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return HttpResult(responseCode, null, 0L)
            }
            str.inputStream.use { inputStream ->
                val stream = if ("gzip" == str.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // Only waitMillis is kept from the parsed body, and the redirect URL is null
                    // on this path.
                    val waitMillis = ResponseBody.parse(BufferedReader(InputStreamReader(it))).waitMillis
                    return HttpResult(responseCode, null, waitMillis)
                }
            }
        }
        // A redirect returns the Location header as a URL with wait 0. If that header is missing,
        // URL construction throws MalformedURLException, an IOException, out of this method.
        return HttpResult(responseCode, URL(str.getHeaderField("Location")), 0L)
    }

    /**
     * Returns false only when the permission request throws; otherwise it returns whether
     * ContentReceiver.perform returned null.
     */
    fun commitContent(inputInfo: ContentBridge, flags: Int, opts: Bundle?): Boolean {
        var opts: Bundle? = opts
        // On API 25 and up, bit 1 of flags calls requestPermission on the content first and
        // attaches the unwrapped content info to the extras.
        if (Build.VERSION.SDK_INT >= 25 && flags and 1 != 0) {
            try {
                (inputInfo.target as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                return false
            }
            val contentInfo: Any = (inputInfo.target as ContentInfoImpl).unwrap()
            // A caller's bundle is copied rather than written into, so the extra always lands in a
            // fresh Bundle.
            if (opts == null) {
                opts = Bundle()
            } else {
                opts = Bundle(opts)
            }
            (opts as Bundle).putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                contentInfo as Parcelable
            )
        }
        val variant = inputInfo.target as ContentInfoImpl
        // The clip holds the content's description and one item with its content URI.
        val data = ClipData(variant.getDescription(), ClipData.Item(variant.getContentUri()))
        val builder: ContentBuilder
        // API 31+ builds through ContentBridge and older versions through
        // LegacyContentBuilder. Both use the same clip and source 2.
        if (Build.VERSION.SDK_INT >= 31) {
            val bridged = ContentBridge(
                data,
                2
            )
            builder = bridged
        } else {
            val legacyBuilder = LegacyContentBuilder()
            builder = legacyBuilder
            legacyBuilder.clip = data
            legacyBuilder.source = 2
        }
        builder.setLinkUri(variant.getLinkUri())
        builder.setExtras(opts)
        val content = builder.build()
        return ContentReceiver.perform(
            payload as ContentEditText,
            content
        ) == null
    }
}
