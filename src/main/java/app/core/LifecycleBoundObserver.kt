/*
 * Links one bus record to a lifecycle: resume marks it active and flushes its queue in order,
 * pause deactivates it, and destroy unregisters it.
 */
package app.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleBoundObserver(
	private val record: ObserverRecord,
	private val lifecycle: Lifecycle,
	private val observer: BusListener
) : DefaultLifecycleObserver {
	override fun onStart(owner: LifecycleOwner) {
	}

	override fun onResume(owner: LifecycleOwner) {
		// Update active state
		record.active = true

		// Deliver any queued messages
		record.pendingMessages.forEach {
			record.observer.onMessage(it)
		}
		// Cleared only after delivery, so messages are not replayed on the next resume.
		record.pendingMessages.clear()
	}

	override fun onPause(owner: LifecycleOwner) {
		record.active = false
	}

	override fun onStop(owner: LifecycleOwner) {
	}

	override fun onCreate(owner: LifecycleOwner) {
	}

	/**
	 * Drops every record with this listener, including ones observed on other lifecycles.
	 */
	override fun onDestroy(owner: LifecycleOwner) {
		// Remove all records for this observer
		MessageBus.observers.removeAll { it.observer === this.observer }
		// Remove lifecycle observer
		lifecycle.removeObserver(this)
	}
}
