/*
 * Per-listener state shared by MessageBus and LifecycleBoundObserver: message queue and active
 * flag.
 */
package app.core

class ObserverRecord(
	val observer: BusListener,
	val pendingMessages: ArrayList<Message>,
	var active: Boolean,
)
