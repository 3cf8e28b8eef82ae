package pool

import recycling.Poolable

/**
 * A simple object pool to support reusing objects.
 */
class ObjectPool {

    val pool: Array<Any?>
    var size = 0

    constructor(maxSize: Int) {
        if (maxSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")

        pool = arrayOfNulls(maxSize)
    }

    constructor() {
        pool = arrayOfNulls(256)
    }

    /**
     * @return The most recently added object, or null if the pool is empty.
     */
    fun acquire(): Any? {
        // Returns the most recently added object (LIFO) and clears its slot so the pool stops
        // referencing it.
        return if (size > 0) (pool[size - 1] as Any).also { pool[--size] = null }
        else null
    }

    /**
     * Adds the object to the pool if there is room left; otherwise it is dropped.
     */
    fun release(instance: Poolable) {
        // Silently drops the instance when full, and does not check for duplicates the way
        // tryRelease does.
        if (size < pool.size) pool[size++] = instance
    }

    /**
     * Tries to add the specified object to the pool.
     *
     * @throws IllegalStateException If this exact instance is already in the pool.
     * @return True if the object was added to the pool, false if the pool is full.
     */
    fun tryRelease(instance: Any): Boolean {
        // Compares by identity, scanning every pooled slot on each call.
        if ((0 until size).any { pool[it] === instance }) {
            throw IllegalStateException("Already in the pool!")
        } else {
            return if (size < pool.size) {
                pool[size++] = instance
                true // Object successfully added to the pool.
            } else false
        }
    }
}
