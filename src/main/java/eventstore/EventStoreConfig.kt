package eventstore

/** Events stamped more than [cleanupAgeMillis] before now are dropped as too old. */
class EventStoreConfig(@JvmField val cleanupAgeMillis: Long)
