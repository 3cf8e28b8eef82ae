package builders

import metrics.LogSourceMetrics

/** The metrics of one upload: drop counts per log source, filled field by field. */
class MetricsBuilder {
    @JvmField var timeWindow: LongRange? = null
    @JvmField var logSourceMetrics: MutableList<LogSourceMetrics> = ArrayList()
    @JvmField var globalMetrics: Any? = null
    @JvmField var appNamespace: String = ""
}
