/*
 * Routes message bus commands into the fragment's web view and answers the web view's requests to
 * open a link in a custom tab or to show a view full screen. onMessage acts only once the fragment
 * has an appConfig and chooses the action by message id. startFullscreenActivity registers a
 * lifecycle callback before it starts FullscreenActivity, so the first such activity created is
 * handed to a FullscreenStateObserver for its whole lifecycle.
 */
package app.menu

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import androidx.lifecycle.LifecycleEventObserver
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import app.core.BusListener
import app.core.Message
import app.model.MenuItem
import app.model.UrlItem
import app.network.ResultCallAction
import com.evnorix.markiza.FullscreenActivity
import app.webview.WebViewListener
import com.evnorix.markiza.R

class WebNavigationHandler(val fragment: WebViewFragment) : BusListener, WebViewListener {
    override fun onMessage(message: Message) {
        // Without a config every message is dropped, going back included.
        val appConfig = fragment.appConfig ?: return
        when (message.id) {
            "MainActivity::MID_GO_BACK" -> {
                fragment.binding.webView.goBack()
            }

            "WebViewFragment::MID_LOAD_HOME_PAGE" -> {
                fragment.binding.webView.loadUrl(appConfig.homePageUrl)
            }

            "MenuFragment::MID_OPEN_MENU_ITEM" -> {
                // The cast is unchecked: a message with this id and data that is not a MenuItem
                // throws ClassCastException, while the option case below skips data of the wrong
                // type.
                val url = (message.data as MenuItem).url
                fragment.binding.webView.loadUrl(url)
            }

            "MenuFragment::MESSAGE_ID_OPTION" -> {
                (message.data as? UrlItem)?.let {
                    fragment.binding.webView.loadUrl(it.url)
                }
            }
        }
    }

    override fun openInCustomTab(uri: Uri) {
        val fragmentContext = fragment.context
        // With no attached context the link is not opened at all.
        if (fragmentContext != null) {
            // One color serves both the toolbar and the navigation bar of the tab.
            val toolbarColor = fragment.resources.getColor(R.color.toolbar_light, null)

            try {
                CustomTabsIntent
                    .Builder()
                    .setDefaultColorSchemeParams(
                        CustomTabColorSchemeParams
                            .Builder()
                            .setToolbarColor(toolbarColor)
                            .setNavigationBarColor(toolbarColor)
                            .build()
                    )
                    .build()
                    .launchUrl(fragmentContext, uri)
            } catch (e: ActivityNotFoundException) {
                // No custom tabs capable browser; fall back to a plain view intent
                fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }

    /**
     * Shows the video view in FullscreenActivity: the activity's lifecycle states go to a
     * FullscreenStateObserver, which shows the view once the activity is created and tells the page
     * when it is destroyed.
     */
    override fun startFullscreenActivity(view: View, callback: WebChromeClient.CustomViewCallback) {
        val activity = fragment.activity ?: return
        // The action holds the page's callback and web view; the observer runs it once the
        // activity reaches DESTROYED.
        val observer = FullscreenStateObserver(view, ResultCallAction(1, callback, fragment.binding.webView))
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(created: Activity, savedInstanceState: Bundle?) {
                // Other activities created in the meantime are passed over, and the callback stays
                // registered until a FullscreenActivity appears.
                if (created !is FullscreenActivity) return
                // Unregistering at once keeps later FullscreenActivity instances from getting this
                // same observer.
                created.application.unregisterActivityLifecycleCallbacks(this)
                // Each lifecycle event passes the current state, and the observer acts only on
                // CREATED and DESTROYED.
                created.lifecycle.addObserver(LifecycleEventObserver { source, _ -> observer(source.lifecycle.currentState, created) })
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // The callback is registered before this start, so the creation of the new activity cannot
        // be missed.
        activity.startActivity(Intent(activity, FullscreenActivity::class.java))
    }
}
