package queries

import android.database.sqlite.SQLiteDatabase
import transport.TransportTarget

/** A query run by SqliteEventStore.inTransaction; kind 6 lists every stored transport target. */
class StoreQuery(@JvmField val kind: Int) {
    fun apply(db: SQLiteDatabase): Any? {
        val targets = ArrayList<TransportTarget>()
        db.rawQuery("SELECT backend_name, priority FROM transport_targets", null).use {
            while (it.moveToNext()) {
                targets.add(TransportTarget(it.getString(0), it.getInt(1)))
            }
        }
        return targets
    }
}
