package c

/** A back gesture event: how far the swipe has gone (0 to 1). */
class BackEvent(@JvmField val progress: Float)
