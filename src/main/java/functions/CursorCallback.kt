package functions

import android.database.Cursor
import builders.MetricsBuilder
import eventstore.SqliteEventStore
import metrics.DropReason
import metrics.LogSourceMetrics

/**
 * Kind 4 reads rows of (log_source, reason, events_dropped_count), groups the counts per log source
 * in [map], adds one LogSourceMetrics a source to [builder] and returns the builder.
 */
class CursorCallback(
    @JvmField val eventStore: SqliteEventStore,
    @JvmField val map: MutableMap<Any?, Any?>,
    @JvmField val builder: MetricsBuilder,
    @JvmField val kind: Int,
) {
    fun apply(cursor: Cursor): Any? {
        while (cursor.moveToNext()) {
            @Suppress("UNCHECKED_CAST")
            val drops = map.getOrPut(cursor.getString(0)) { LinkedHashMap<DropReason, Long>() } as MutableMap<DropReason, Long>
            drops[DropReason.entries[cursor.getInt(1)]] = cursor.getLong(2)
        }
        for ((logSource, drops) in map) {
            @Suppress("UNCHECKED_CAST")
            builder.logSourceMetrics.add(LogSourceMetrics(logSource as String, drops as Map<DropReason, Long>))
        }
        return builder
    }
}
