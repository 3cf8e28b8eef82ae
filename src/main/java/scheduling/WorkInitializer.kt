package scheduling

import eventstore.SqliteEventStore

/** The store whose transport targets are handed to [scheduler] at start. */
class WorkInitializer(@JvmField val store: SqliteEventStore, @JvmField val scheduler: WorkScheduler)
