// Stand-in for the consent SDK's entry point (io.didomi.sdk.Didomi): ready at once, no notice to show.
package io.didomi.sdk

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class Didomi private constructor() {

    /** The stand-in has no consent notice, so there is nothing to attach to the activity. */
    fun setupUI(activity: FragmentActivity) {}

    /** The stand-in is ready from the start, so the callback runs at once. */
    fun onReady(callable: DidomiCallable) {
        callable.call()
    }

    /** Script that a page's web view runs to learn the consent state. */
    fun getJavaScriptForWebView(): String = "window.didomiConsentReady = true;"

    companion object {
        private val shared = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = shared

        @JvmStatic
        fun c(didomi: Didomi?, value: String?) {}
    }
}
