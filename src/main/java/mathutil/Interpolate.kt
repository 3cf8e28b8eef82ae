package mathutil

/**
 * Linear interpolation: [start] at fraction 0 and [end] at fraction 1, measured from [origin].
 */
fun interpolate(end: Float, start: Float, fraction: Float, origin: Float): Float =
	origin + (end - start) * fraction
