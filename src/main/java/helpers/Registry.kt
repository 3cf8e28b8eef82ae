package helpers

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/** Listeners kept while their owner lives; each is dropped when its owner is destroyed. */
class Registry {
    private val items = CopyOnWriteArrayList<Listener>()

    val listeners: List<Listener>
        get() = items

    fun add(listener: Listener, owner: LifecycleOwner) {
        items.add(listener)
        owner.lifecycle.addObserver(LifecycleCallback(0, this, listener))
    }

    fun remove(listener: Listener) {
        items.remove(listener)
    }
}
