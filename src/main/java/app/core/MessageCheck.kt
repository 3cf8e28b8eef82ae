package app.core

/**
 * Accepts any tag, including null, and has no effect on the message.
 */
fun checkMessage(tag: String?, message: String) {
	// Nothing is done with the message
}
