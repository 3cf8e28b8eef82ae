package c

/** Something that can be cancelled, such as a callback's registration. */
interface b_2 {
    fun cancel()
}
