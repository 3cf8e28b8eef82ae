/*
 * Routes a click to a behaviour chosen by the integer kind, casting the target to the type that
 * kind expects. A kind paired with a target of another type fails the cast with a
 * ClassCastException. Kind 0 serves the main activity's toolbar, search and overlay views: it
 * picks a branch by view id and either posts a MessageBus message or changes the activity's
 * overlays and toolbar directly. Kind 1 handles the web view's retry button, and kinds 2 and 4
 * change text fields. Every other kind passes the target and the clicked view on to a static
 * method that takes them.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import app.core.FunctionRunnable
import app.core.MessageBus
import app.core.ThreadUtils
import app.menu.ActionCallback
import app.menu.MenuFragment
import app.menu.WebViewFragment
import com.evnorix.markiza.MainActivity
import com.evnorix.markiza.R
import viewutils.ViewUtils
import io.didomi.sdk.A8
import io.didomi.sdk.J4
import io.didomi.sdk.L8
import io.didomi.sdk.X1_2
import io.didomi.sdk.B2_2
import io.didomi.sdk.I1_2
import io.didomi.sdk.c_2
import io.didomi.sdk.k4
import io.didomi.sdk.k7
import io.didomi.sdk.l7
import io.didomi.sdk.m4
import io.didomi.sdk.n6
import io.didomi.sdk.o7
import io.didomi.sdk.r6
import io.didomi.sdk.s1_2
import io.didomi.sdk.u5
import io.didomi.sdk.view.mobile.DidomiToggle

class ClickDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) :
    View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Inside this block, binding, supportFragmentManager and the toolbar calls all
                // belong to the activity, while view is still the clicked view.
                with(target as MainActivity) {
                when (view.id) {
                    binding.backButton.id -> {
                        // With an overlay showing, back only refreshes the toolbar, and no
                        // MID_GO_BACK is posted.
                        if (!isOverlayVisible()) {
                            val menuFragment =
                                supportFragmentManager.findFragmentById(R.id.fragment_container) as? MenuFragment
                            if (menuFragment != null && menuFragment.binding.menuContent.isVisible) {
                                val alpha = menuFragment.binding.menuContent.alpha
                                // The menu counts as settled when it is fully opaque or mostly
                                // faded; then back only refreshes the toolbar. A middle alpha
                                // falls through to MID_GO_BACK, so an alpha of 0.7 goes back while
                                // 1.0 or 0.3 returns early.
                                if (alpha == 1.0f || alpha < 0.5f) {
                                    updateToolbar()
                                    return@with
                                }
                            }
                            MessageBus.post(null, "MainActivity::MID_GO_BACK")
                        } else {
                            updateToolbar()
                        }
                    }

                    binding.homeButton.id -> {
                        MessageBus.post(null, "WebViewFragment::MID_LOAD_HOME_PAGE")
                        ViewUtils.hideSoftKeyboard(this, view)
                    }

                    binding.closeButton.id -> hideOverlays()
                    // The reporter page opens in the web view the way the URL options do.
                    binding.reporterButton.id -> appConfig?.let {
                        MessageBus.post(app.model.UrlItem(getString(R.string.text_titlebar_reporter), it.reporterUrl), "MenuFragment::MESSAGE_ID_OPTION")
                    }
                    binding.shareButton.id -> {
                        // Without a loaded config there is no home page to rewrite, so the share
                        // button does nothing.
                        val homePageUrl = appConfig?.homePageUrl ?: return@with
                        // The shared link points to the public site instead of the configured home page
                        val sharedUrl = currentUrl?.replace(homePageUrl, "https://www.news-portal.example")
                        // When currentUrl is null, sharedUrl is null too, and the chooser still
                        // opens with no text extra.
                        val share = Intent(Intent.ACTION_SEND)
                            .putExtra(Intent.EXTRA_TEXT, sharedUrl)
                            .setType("text/plain")
                        startActivity(Intent.createChooser(share, getString(R.string.share_content)))
                    }

                    // The menu button can be absent from the layout. A null id never equals the
                    // clicked view's id, so this branch is then never taken.
                    binding.menuButton?.id -> {
                        if (canShowBanner()) {
                            MessageBus.post(null, "MainActivity::MID_HIDE_MENU_REQUEST")
                        } else {
                            ViewUtils.hideSoftKeyboard(this, view)
                            if (!canShowBanner()) {
                                binding.overlay.isVisible = true
                                showAppConfigFragment()
                                updateToolbar()
                            }
                        }
                    }
                    binding.searchButton.id -> {
                        binding.searchLayout.isVisible = true
                        binding.overlay.isVisible = true
                        binding.searchInput.run {
                            // The field takes focus first, because showSoftInput works on the
                            // focused view.
                            requestFocus()
                            val imm =
                                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                    binding.overlay.id -> {
                        // A tap on the overlay both asks for the menu to close and hides the
                        // overlays.
                        MessageBus.post(null, "MainActivity::MID_HIDE_MENU_REQUEST")
                        hideOverlays()
                    }
                }

            }
            }

            // Kind 4 toggles masking on field f. It reads the cursor position before the swap and
            // restores it afterwards, so the cursor stays where it was. A null f returns at once.
            4 -> with (target as a2.w_2) {
                val selectionEnd = f?.selectionEnd ?: return@with
                if (f?.transformationMethod is PasswordTransformationMethod) {
                    f.transformationMethod = null
                } else {
                    f.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                if (selectionEnd >= 0) f.setSelection(selectionEnd)
                q()
            }

            2 -> with (target as a2.d_2) {
                // Kind 2 clears field i and then calls q. Nothing happens when i is null.
                i?.apply {
                    text?.clear()
                    q()
                }
            }

            3 -> (target as a2.j_2).u()

            10 -> with(target as s1_2) { k4.c(this, view) }
            11 -> with(target as X1_2) { k7.c(this, view) }
            12 -> with(target as B2_2) { l7.v(this, view) }
            13 -> with(target as m4) { m4.v(this, view) }
            15 -> with(target as o7) { o7.r(this, view) }
            14 -> with(target as I1_2) { n6.c(this, view) }
            8 -> with(target as () -> Unit) { L8.c(this, view) }
            16 -> with(target as r6) { r6.v(this, view) }
            9 -> with(target as c_2) { c_2.s(this, view) }
            6 -> with(target as A8) { A8.u(this, view) }
            1 -> with(target as WebViewFragment) {
                when (view.id) {
                    binding.retryButton.id -> {
                        // The loading layout appears at once, and the queued callback runs on the
                        // main thread one second later.
                        binding.loadingLayout.isVisible = true
                        ThreadUtils.mainHandler.postDelayed(FunctionRunnable(ActionCallback(this, 1), 0), 1000L)
                    }
                }
            }

            7 -> with(target as J4) { J4.s(this, view) }
            5 -> with(target as com.google.android.material.datepicker.l_2) {
                s()
            }
            17 -> with(target as u5) { u5.s(this, view) }
            else -> with(target as DidomiToggle) { DidomiToggle.b(this, view) }
        }
    }
}
