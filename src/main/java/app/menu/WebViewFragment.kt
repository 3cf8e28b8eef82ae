/*
 * Hosts the app's web view: it builds the binding from the layout, wires the refresh, retry, web
 * view and message bus listeners, and keeps the web view state and the config across recreation.
 * The config comes from saved state or from a background fetch; loadHomePage does nothing until it
 * is set. onPause records the time, and a later onResume reloads the page after ten minutes or
 * more unless a reload is already pending.
 */
package app.menu

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.BindingFragment
import app.core.MessageBus
import app.core.ThreadUtils
import app.databinding.FragmentBinding
import app.model.AppConfig
import app.network.ConfigFetchAction
import app.ui.listeners.ClickDispatcher
import app.ui.listeners.DispatchingFunction
import com.evnorix.markiza.R
import com.evnorix.markiza.views.MarkizaWebView
import io.didomi.sdk.Didomi

class WebViewFragment : BindingFragment<FragmentBinding>() {
    val refreshListener = JavaScriptCallback(this)
    /**
     * Handed to ConfigFetchAction in onViewCreated to receive the fetched config.
     */
    val configResultListener = DispatchingFunction(1, this)
    /**
     * Set as the web view's listener; a second, separate instance below observes the message bus.
     */
    val webViewListener = WebNavigationHandler(this)
    val clickListener = ClickDispatcher(1, this)
    /**
     * Zero until the first pause, so onResume never reloads before one.
     */
    var lastPauseTime = 0L
    val lifecycleObserver = WebNavigationHandler(this)
    var appConfig: AppConfig? = null
    /**
     * While true, onResume skips its timed reload.
     */
    var reloadPending = false

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        inflater.inflate(R.layout.fragment_web, parent, false).run {
            // Every view of the layout must be present; a missing one fails with its resource name
            fun <T : View> requiredView(id: Int): T =
                findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

            // These views are only checked for presence and are not kept in the binding.
            requiredView<ImageView>(R.id.noConnectionImage)
            requiredView<TextView>(R.id.noConnectionTitle)
            val noConnectionLayout = requiredView<ConstraintLayout>(R.id.noConnectionLayout)
            val loadingLayout = requiredView<FrameLayout>(R.id.loadingLayout)
            val refreshLayout = requiredView<SwipeRefreshLayout>(R.id.refreshLayout)
            val retryButton = requiredView<TextView>(R.id.retryButton)
            requiredView<TextView>(R.id.noConnectionMessage)
            val webView = requiredView<MarkizaWebView>(R.id.webView)

            // The root is cast to FrameLayout, so the layout's root must be one.
            FragmentBinding(
                this as FrameLayout,
                noConnectionLayout,
                loadingLayout,
                refreshLayout,
                retryButton,
                webView
            )
        }

    /**
     * Returns true when the back press was used to go back a page in the web view.
     */
    override fun onBackPressed() =
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()

            true
        } else false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bus messages reach the handler only while the view lifecycle is active.
        MessageBus.observe(viewLifecycleOwner, lifecycleObserver)
        binding.refreshLayout.setOnRefreshListener(refreshListener)
        binding.retryButton.setOnClickListener(clickListener)
        binding.webView.listener = webViewListener
        savedInstanceState?.let {
            binding.webView.restoreState(it)

            // From API 33 the typed getParcelable is used; below it, the bundle's class loader is
            // set first so AppConfig can be unparceled.
            appConfig = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(STATE_APP_CONFIG, AppConfig::class.java)
            } else {
                it.classLoader = AppConfig::class.java.classLoader
                @Suppress("DEPRECATION")
                it.getParcelable<AppConfig>(STATE_APP_CONFIG)
            }
        }
        // A fresh JavaScriptCallback, separate from refreshListener, is handed to Didomi's
        // onReady.
        Didomi.getInstance().onReady(JavaScriptCallback(this))
        // Without a restored config, it is fetched in the background and delivered to
        // configResultListener. A page restored into the web view stays; only an empty one loads
        // the home page.
        if (appConfig == null) {
            ThreadUtils.runInBackground(ConfigFetchAction(requireContext(), configResultListener, 0))
        } else if (binding.webView.url == null) {
            loadHomePage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // This stores null when no config has arrived yet; a restore then yields null and the
        // config is fetched again.
        outState.putParcelable(STATE_APP_CONFIG, appConfig)
        binding.webView.saveState(outState)
    }

    override fun onResume() {
        super.onResume()

        binding.webView.onResume()
        // A pause at time t followed by a resume at t + 600000 ms reloads the page; a resume at t
        // + 599999 ms does not.
        if (lastPauseTime > 0L && (System.currentTimeMillis() - lastPauseTime) >= RESUME_RESET_INTERVAL && !reloadPending) {
            binding.webView.reload()
        }
    }

    override fun onPause() {
        // The time is recorded before the web view is paused and before super.onPause.
        lastPauseTime = System.currentTimeMillis()
        binding.webView.onPause()

        super.onPause()
    }

    override fun onDestroy() {
        // The web view is destroyed before the fragment's own teardown.
        binding.webView.destroy()

        super.onDestroy()
    }

    /**
     * Other listeners are told over the bus first; the web view becomes INVISIBLE, keeping its
     * layout space, while the loading layout is removed with GONE.
     */
    fun showNoConnection() {
        MessageBus.post(null, "WebViewFragment::MID_NO_CONNECTION")
        binding.noConnectionLayout.visibility = View.VISIBLE
        binding.webView.visibility = View.INVISIBLE
        binding.loadingLayout.visibility = View.GONE
    }

    fun loadHomePage() {
        appConfig?.let { appConfig ->
            val articleUrlPath = arguments?.getString("EXTRA_ARTICLE_URL_PATH")
            val homePageUrl = appConfig.homePageUrl
            // With an article path in the arguments the URL is homePageUrl.combine(path); without
            // one it is homePageUrl itself.
            val url = articleUrlPath?.let { homePageUrl.combine(it) } ?: homePageUrl

            binding.webView.loadUrl(url)
        }
    }

    companion object {
        @JvmField
        val HOST_PATTERN = "(?:https://|http://)([^/:]+)".toRegex()
        private const val STATE_APP_CONFIG = "STATE_APP_CONFIG"
        /**
         * 600000 ms, that is ten minutes.
         */
        private const val RESUME_RESET_INTERVAL = 600_000L
    }
}
