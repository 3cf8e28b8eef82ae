package eventstore

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import functions.CursorCallback
import metrics.DropReason
import queries.StoreQuery

/**
 * The event store: stored events per transport, counters of dropped events per log source and
 * reason, the time of the last metrics upload, and the transport targets to schedule.
 */
class SqliteEventStore(context: Context, @JvmField val clock: Clock, @JvmField val config: EventStoreConfig) {

    private val helper = object : SQLiteOpenHelper(context, "events.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
            db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)")
            db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(clock.getTime()))
            db.execSQL("CREATE TABLE transport_targets (backend_name TEXT NOT NULL, priority INTEGER NOT NULL, PRIMARY KEY (backend_name, priority))")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    /** Adds [count] to the counter of [transportName]'s drops for [reason]. */
    fun recordDroppedEvents(count: Int, reason: DropReason, transportName: String) {
        val update = getDatabase().compileStatement(
            "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?"
        )
        update.bindAllArgsAsStrings(arrayOf(count.toString(), transportName, reason.ordinal.toString()))
        if (update.executeUpdateDelete() == 0) {
            val values = ContentValues()
            values.put("log_source", transportName)
            values.put("reason", reason.ordinal)
            values.put("events_dropped_count", count)
            getDatabase().insertOrThrow("log_event_dropped", null, values)
        }
    }

    /** Runs [query] in a transaction and returns its result. */
    fun inTransaction(query: StoreQuery): Any? {
        val db = getDatabase()
        db.beginTransaction()
        try {
            val result = query.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        /** Hands [cursor] to [callback] and closes it afterwards. */
        @JvmStatic
        fun withCursor(cursor: Cursor, callback: CursorCallback): Any? = cursor.use { callback.apply(it) }
    }
}
