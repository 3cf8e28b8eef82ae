/*
 * Adapts a lambda to Runnable; every mode value runs the block identically, dropping its result.
 */
package app.core

class FunctionRunnable(
	private val block: () -> Any?,
	private val mode: Int,
) : Runnable {
	override fun run() {
		when (mode) {
			0 -> block()
			else -> block()
		}
	}
}
