package scheduling

import eventstore.SqliteEventStore

/** Uploads from [eventStore]. */
class Uploader(@JvmField val eventStore: SqliteEventStore)
