package logging

import android.util.Log

object LogHelper {
    /** Tags are cut to 23 characters, the most Log.isLoggable takes before API 26. */
    @JvmStatic
    fun tag(name: String): String = "TRuntime.$name".take(23)

    /** Logs [format] with [arg] at debug level under [name]'s tag when that level is enabled. */
    @JvmStatic
    fun debug(name: String, format: String, arg: Any?) {
        val tag = tag(name)
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg))
        }
    }
}
