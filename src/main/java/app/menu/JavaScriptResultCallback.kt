package app.menu

import android.webkit.ValueCallback

/**
 * The consent script's result is not used.
 */
class JavaScriptResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}
}
