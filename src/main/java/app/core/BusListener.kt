package app.core

/**
 * Receives the messages posted on [MessageBus].
 */
interface BusListener {
	fun onMessage(message: Message)
}
