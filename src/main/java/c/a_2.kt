package c

/** A back gesture event: how far the swipe has gone (0 to 1). */
class a_2(@JvmField val progress: Float)
