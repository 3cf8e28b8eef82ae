/*
 * Mutable iterator over either the children of a ViewGroup or the elements of an array. The
 * constructor used sets which one through kind, and only the ViewGroup form supports remove.
 */
package helpers

import android.view.ViewGroup
import java.util.NoSuchElementException

class ElementIterator : MutableIterator<Any?> {

    private val source: Any
    private val kind: Int
    private var index = 0

    constructor(array: Array<*>) {
        this.source = array
        this.kind = 1
    }

    constructor(group: ViewGroup) {
        this.source = group
        this.kind = 0
    }

    override operator fun hasNext(): Boolean = when (kind) {
        0 -> index < (source as ViewGroup).childCount
        else -> index < (source as Array<*>).size
    }

    override operator fun next(): Any? = when (kind) {
        0 -> (source as ViewGroup).getChildAt(index++)
            ?: throw IndexOutOfBoundsException()
        else -> try {
            (source as Array<*>)[index++]
        } catch (ex: ArrayIndexOutOfBoundsException) {
            // The index is stepped back so that a failed next() leaves the position unchanged.
            index--
            throw NoSuchElementException(ex.message)
        }
    }

    override fun remove() = when (kind) {
        // Stepping the index back removes the child just returned, and the next call then returns
        // the child that shifted into its slot.
        0 -> (source as ViewGroup).removeViewAt(--index)
        else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
