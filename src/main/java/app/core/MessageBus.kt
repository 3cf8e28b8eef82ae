/*
 * Global listener registry: post delivers on the main thread to active records and queues for
 * inactive ones, while observe registers a record whose active flag starts from the lifecycle
 * state.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

abstract class MessageBus {
	companion object {
		val observers = CopyOnWriteArrayList<ObserverRecord>()

		fun post(data: Any?, id: String) {
			val message = Message(data, id)
			ThreadUtils.runOnMainThread {
				observers.forEach { record ->
					if (record.active) {
						record.observer.onMessage(message)
					} else {
						record.pendingMessages.add(message)
					}
				}
			}
		}

		fun observe(lifecycle: Lifecycle, observer: BusListener) {
			val record = ObserverRecord(
				observer,
				arrayListOf(),
				lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) >= 0
			)
			lifecycle.addObserver(LifecycleBoundObserver(record, lifecycle, observer))
			observers.add(record)
		}

		fun observe(owner: LifecycleOwner, observer: BusListener) {
			observe(owner.lifecycle, observer)
		}
	}
}
