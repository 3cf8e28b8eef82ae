/*
 * Runs work on a new named thread per call, or on the main thread: inline when already there,
 * otherwise posted to the main looper.
 */
package app.core

import android.os.Handler
import android.os.Looper

abstract class ThreadUtils {
	companion object {

		val mainHandler = Handler(Looper.getMainLooper())

		fun runInBackground(block: (Unit) -> Any?) {
			Thread({ block(Unit) }, "BackgroundWorker").apply {
				uncaughtExceptionHandler = null
				start()
			}
		}

		fun runOnMainThread(block: () -> Any?) {
			if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(FunctionRunnable(block, 1))
		}

	}
}
