package transport

/** A back end and priority that stored events are uploaded to. */
data class TransportTarget(val backendName: String, val priority: Int)
