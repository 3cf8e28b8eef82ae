/*
 * Hosts a web view fragment and a menu fragment under a toolbar, and updateToolbar recomputes the
 * toolbar's buttons from the current URL, appConfig and screen state. onCreate wires the click and
 * key listeners, registers a layout observer on the content root and installs the web fragment
 * synchronously. On a cold start without extras it also schedules a deep-link reload and shows a
 * splash. An article path arrives either as the EXTRA_ARTICLE_URL_PATH extra or as a deep-link
 * URI. It reaches the web fragment through the fragment's arguments before loadHomePage is called.
 * appConfig and both fragments are saved and restored across recreation.
 */
package com.evnorix.markiza

import app.ui.listeners.BackPressCallback
import app.ui.listeners.ClickDispatcher
import app.ui.listeners.KeyDispatcher
import app.ui.listeners.MainEventHandler
import handlers.StateReader
import app.ui.listeners.ViewBindingProvider

import app.databinding.ActivityBinding

import app.core.FunctionRunnable
import app.core.MessageBus
import app.core.ScreenState
import app.core.ThreadUtils
import app.core.checkMessage

import app.menu.ActionCallback
import app.menu.MenuFragment
import app.menu.SplashFragment
import app.menu.WebViewFragment

import app.model.AppConfig

import viewutils.KeyboardListener
import viewutils.LayoutObserver
import viewutils.ViewUtils

import tasks.ViewTask

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle

import io.didomi.sdk.Didomi

class MainActivity : AppCompatActivity() {

    companion object {
        const val NONE: Int = 0
    }

    /**
     * Both lazies use the same provider type, told apart by mode 0 and 1. The binding property
     * casts the first one.
     */
    val bindingLazy: Lazy<*> = lazy(ViewBindingProvider(0, this))
    val fragmentLazy: Lazy<*> = lazy(ViewBindingProvider(1, this))

    val clickListener: ClickDispatcher = ClickDispatcher(0, this)
    val keyListener: KeyDispatcher = KeyDispatcher(0, this)
    /**
     * Two separate handler instances are used: uiCallback feeds the layout observer and
     * lifecycleObserver is given to the message bus.
     */
    val uiCallback: MainEventHandler = MainEventHandler(this)
    val lifecycleObserver: MainEventHandler = MainEventHandler(this)

    var appConfig: AppConfig? = null
    var currentUrl: String? = null

    val binding: ActivityBinding
        get() = bindingLazy.value as ActivityBinding

    /**
     * Hides the search layout, the overlay and the keyboard, then posts a task on the search input
     * to run 400 ms later.
     */
    fun hideOverlays() {
        binding.searchLayout.visibility = View.GONE
        binding.overlay.visibility = View.GONE
        ViewUtils.hideSoftKeyboard(this, binding.searchInput)
        binding.searchInput.postDelayed(ViewTask(3, this), 400)
    }

    fun handleDeepLink(intent: Intent?) {
        intent?.data?.let { uri ->
            if (uri.host == "news.example" && uri.scheme == "https") {
                val articleUrl = uri.path
                val fragment = supportFragmentManager.findFragmentById(R.id.webview_fragment_container)
                if (fragment != null && fragment is WebViewFragment) {
                    val webFragment = fragment as WebViewFragment
                    val args = Bundle()
                    args.putString("EXTRA_ARTICLE_URL_PATH", articleUrl)
                    webFragment.arguments = args
                    webFragment.loadHomePage()
                }
            }
        }
    }

    /**
     * Returns true only when a MenuFragment exists with its menu not hidden, and the screen is not
     * a wide tablet layout or the side menu is shifted left. For example, a phone with the menu
     * shown gives true, while a wide tablet with the side menu at translationX 0 gives false.
     */
    fun canShowBanner(): Boolean {
        val menuFragment = supportFragmentManager.fragments
            .firstOrNull { it is MenuFragment } as? MenuFragment
        if (menuFragment != null && !menuFragment.menuHidden) {
            val screenState = ScreenState.current()
            if (!screenState.isTablet() || !screenState.isWideLayout() || binding.sideMenu.translationX < 0) {
                return true
            }
        }
        return false
    }

    fun isOverlayVisible(): Boolean {
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? MenuFragment)?.let {
            // The menu counts as an overlay when it is visible and either fully opaque or below
            // half opacity. An alpha of 0.7, for example, returns false.
            if (it.binding.menuContent.visibility == View.VISIBLE &&
                (it.binding.menuContent.alpha == 1f ||
                        it.binding.menuContent.alpha < 0.5f)
            ) {
                return true
            }
        }

        return false
    }

    fun showAppConfigFragment() {
        // Does nothing without a config. Otherwise the config travels to a new MenuFragment as
        // ARG_APP_CONFIG, replacing whatever occupies fragment_container.
        val config = appConfig ?: return
        val fragmentManager = supportFragmentManager
        with(fragmentManager.beginTransaction()) {
            replace(
                R.id.fragment_container, MenuFragment().apply {
                arguments = bundleOf("ARG_APP_CONFIG" to config) },
                null
            )
            commit()
        }
    }

    fun updateToolbar() {
        val webFragment = supportFragmentManager.fragments.firstOrNull { it is WebViewFragment }
                as? WebViewFragment
        val canShowBanner = canShowBanner()
        // Counts as loading while the web view loads or while the fragment still lacks its config.
        val isWebIsLoading = webFragment != null &&
                (webFragment.binding.webView.isLoading || webFragment.appConfig == null)
        // True only when a URL is set and the config has menu items. If either is null, the result
        // is false.
        val isMenuVisible = currentUrl?.let {
            appConfig?.menuItems != null
        } ?: false
        val isReporterPage = currentUrl == appConfig?.reporterUrl
        val isOverlayVisible = isOverlayVisible()
        // Elvis binds tighter than ||, so a visible overlay alone makes this true. Otherwise back
        // needs web history and a page other than the config's home page.
        val canGoBack = webFragment?.let {
            isMenuVisible && (!canShowBanner || ScreenState.current().isTablet()) &&
                    it.appConfig != null &&
                    it.binding.webView.url != it.appConfig?.homePageUrl &&
                    it.binding.webView.canGoBack()
        } ?: false || isOverlayVisible
        val articleReady = (webFragment?.binding?.webView?.isLoading == false) &&
                webFragment?.appConfig != null
        // The reporter button requires the menu to apply, nothing loading, a page other than the
        // reporter page and no overlay. It also requires either a landscape tablet or no banner.
        // The button is made visible when enabled but is never hidden here.
        val backEnabled = isMenuVisible
                && !isWebIsLoading && !isReporterPage && !isOverlayVisible
                && (ScreenState.current().let { it.isTablet() && it.isLandscape() } || !canShowBanner)
        binding.reporterButton.isEnabled = backEnabled
        if (backEnabled)
            binding.reporterButton.visibility = View.VISIBLE
        // The reporter URL maps to its title string and the home page URL to the home title. Any
        // other URL, or a null URL, gives NONE, which hides the title.
        val currentTitle = currentUrl?.let {
            when (currentUrl) {
                appConfig?.reporterUrl -> R.string.text_titlebar_reporter
                appConfig?.homePageUrl -> R.string.text_home
                else -> NONE
            }
        } ?: NONE
        if (currentTitle != NONE) {
            binding.titleView.setText(currentTitle)
            binding.titleView.visibility = View.VISIBLE
        } else {
            binding.titleView.visibility = View.GONE
        }
        binding.menuButton?.isEnabled = isMenuVisible && !isWebIsLoading
        binding.menuButton?.isActivated = !(ScreenState.current().isWideLayout() && canShowBanner)
        if (isMenuVisible && !isWebIsLoading) {
            binding.menuButton?.visibility = View.VISIBLE
        }
        binding.homeButton.isEnabled = (!(ScreenState.current().isWideLayout() && canShowBanner)) && !isWebIsLoading
        // The logo is hidden only on non-tablets while a title is shown.
        binding.logoView.visibility = if (currentTitle != NONE && !ScreenState.current()
                .isTablet()
        ) View.GONE else View.VISIBLE
        // Let the center button wrap its content while a title is shown
        if (currentTitle != NONE) {
            // The params are reassigned only when the width differs, which avoids a layout request
            // on every call.
            if (binding.homeButton.layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                binding.homeButton.layoutParams = binding.homeButton.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
        binding.backButton.visibility = if (canGoBack && !isWebIsLoading) View.VISIBLE else View.GONE
        binding.shareButton.isEnabled = articleReady && !canShowBanner && !isWebIsLoading
        binding.shareButton.visibility = if (articleReady && !isOverlayVisible && !isWebIsLoading) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading binding here triggers the lazy inflation.
        setContentView(binding.root)

        MessageBus.observe(lifecycle, lifecycleObserver)

        Didomi.getInstance().setupUI(this)

        binding.backButton.setOnClickListener(clickListener)
        binding.homeButton.setOnClickListener(clickListener)
        binding.menuButton?.setOnClickListener(clickListener)
        binding.reporterButton.setOnClickListener(clickListener)
        binding.searchButton.setOnClickListener(clickListener)
        binding.shareButton.setOnClickListener(clickListener)
        binding.overlay.setOnClickListener(clickListener)
        binding.closeButton.setOnClickListener(clickListener)
        binding.searchInput.setOnKeyListener(keyListener)

        // Re-register the layout observer on the content root
        val lifecycle: Lifecycle? = lifecycle
        val contentGroup = findViewById<View>(android.R.id.content) as ViewGroup
        val callback = uiCallback
        val listener: KeyboardListener = callback ?: ViewUtils.EMPTY_LISTENER
        // One observer instance serves as lifecycle observer, global-layout listener and draw
        // listener.
        val layoutObserver = LayoutObserver(contentGroup, listener)
        val viewTreeObserver = (findViewById<View>(android.R.id.content) as ViewGroup).viewTreeObserver
        // The observer is removed from all three before being added, so each registration of this
        // instance happens once.
        lifecycle?.removeObserver(layoutObserver)
        viewTreeObserver.removeOnGlobalLayoutListener(layoutObserver)
        viewTreeObserver.removeOnDrawListener(layoutObserver)
        if (callback != null) {
            lifecycle?.addObserver(layoutObserver)
            viewTreeObserver.addOnGlobalLayoutListener(layoutObserver)
            viewTreeObserver.addOnDrawListener(layoutObserver)
        }

        // On recreation the saved web fragment is reused if found; otherwise a new one is created.
        // Either way its arguments are replaced with the intent's article path, which may be null.
        val webFragment = savedInstanceState?.let {
            supportFragmentManager.getFragment(it, resources.getResourceName(R.id.webview_fragment_container))
                    as? WebViewFragment
        } ?: WebViewFragment()
        webFragment.arguments = bundleOf(
            "EXTRA_ARTICLE_URL_PATH" to intent.extras?.getString(
                "EXTRA_ARTICLE_URL_PATH"
            )
        )

        with(supportFragmentManager.beginTransaction()) {
            replace(R.id.webview_fragment_container, webFragment, null)
            // Done at once, so the deep-link check below finds the web fragment.
            commitNow()
        }

        // The saved menu fragment, if any, is put back with an asynchronous commit.
        if (savedInstanceState != null) {
            (supportFragmentManager.getFragment(savedInstanceState, resources.getResourceName(R.id.fragment_container))
                    as? MenuFragment)?.let { menuFragment ->
                with(supportFragmentManager.beginTransaction()) {
                    replace(R.id.fragment_container, menuFragment, null)
                    commit()
                }
            }
        }

        // Runs only on a cold start without extras. A deep-link URI marks the web fragment for
        // reload and posts an action 100 ms later, and the splash is shown. A launch carrying
        // extras skips the splash.
        if (savedInstanceState == null && intent.extras == null) {
            if (intent?.data != null) {
                (supportFragmentManager.findFragmentById(R.id.webview_fragment_container) as?
                        WebViewFragment)?.let { fragment ->
                    fragment.reloadPending = true
                    ThreadUtils.mainHandler.postDelayed(FunctionRunnable(ActionCallback(fragment, 0), 0), 100)
                }
            }
            val fragmentManager = supportFragmentManager
            with(fragmentManager.beginTransaction()) {
                replace(R.id.myOwnSplash, SplashFragment(), null)
                commit()
            }
        }
        // Restore the app config saved in onSaveInstanceState
        appConfig = if (Build.VERSION.SDK_INT >= 33) savedInstanceState?.let {
            // API 33 and above read through StateReader. Older releases use the deprecated
            // getParcelable with the key written in onSaveInstanceState.
            StateReader.readAppConfig(it) as AppConfig?
        } else
                @Suppress("DEPRECATION")(savedInstanceState?.getParcelable<AppConfig>("STATE_APP_CONFIG"))
        if (appConfig != null && ScreenState.current().let { it.isTablet() && it.isLandscape() }) {
            showAppConfigFragment()
        }

        // Force portrait orientation on small devices
        val screenState = ScreenState.current()
        if (screenState == ScreenState.PHONE_PORTRAIT ||
            screenState == ScreenState.PHONE_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // This is added last in onCreate. The dispatcher hands back presses to the most recently
        // added enabled callback, so this one outranks callbacks registered earlier.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(0, this))

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent makes later reads of intent see it rather than the launch intent.
        setIntent(intent)

        val articleUrl = intent.extras?.getString("EXTRA_ARTICLE_URL_PATH")
        val extras = intent.extras

        checkMessage("MainActivity", "handlePushNotification :: articleUrl: $articleUrl")
        checkMessage("MainActivity", "handlePushNotification :: extras: $extras")

        if (articleUrl != null) {
            val fragment = supportFragmentManager.findFragmentById(R.id.webview_fragment_container)
            val webViewFragment =
                if (fragment is WebViewFragment) fragment else null
            // The article path is delivered only if the web fragment is currently added. Otherwise
            // the path is dropped.
            if (webViewFragment != null && webViewFragment.isAdded) {
                val args = Bundle().apply {
                    putString("EXTRA_ARTICLE_URL_PATH", articleUrl)
                }
                webViewFragment.arguments = args
                webViewFragment.loadHomePage()
            }
        }

        // The URI is checked independently of the extra, so one intent can trigger both loads.
        handleDeepLink(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key matches the one restored in onCreate. Both fragment containers are saved as
        // well, and onCreate reads them back by each container's resource name.
        outState.putParcelable("STATE_APP_CONFIG", appConfig)
        ViewUtils.saveFragmentState(outState, R.id.webview_fragment_container, supportFragmentManager)
        ViewUtils.saveFragmentState(outState, R.id.fragment_container, supportFragmentManager)
    }


}
