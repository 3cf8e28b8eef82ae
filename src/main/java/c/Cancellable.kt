package c

/** Something that can be cancelled, such as a callback's registration. */
interface Cancellable {
    fun cancel()
}
