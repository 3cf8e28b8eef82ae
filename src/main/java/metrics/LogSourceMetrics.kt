package metrics

/** The dropped-event counts of one log source, by reason. */
data class LogSourceMetrics(val logSource: String, val drops: Map<DropReason, Long>)
