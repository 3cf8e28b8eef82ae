package eventstore

/** The time source of the event store, in milliseconds. */
fun interface Clock {
    fun getTime(): Long
}
