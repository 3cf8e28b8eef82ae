/*
 * Runs Didomi's WebView JavaScript in the fragment's WebView, usable both as a CallableAction and
 * as a DidomiCallable.
 */
package app.menu

import app.callbacks.CallableAction
import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class JavaScriptCallback(@JvmField val fragment: WebViewFragment) : CallableAction, DidomiCallable {
    override fun call() {
        fragment.binding.webView.evaluateJavascript(Didomi.getInstance().getJavaScriptForWebView(), JavaScriptResultCallback())
    }
}
