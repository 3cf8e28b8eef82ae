/*
 * Shows a single view, handed in through setView, in a full-screen window with the system bars
 * hidden. On create it sets the entry animation and registers a back callback. Unless the activity
 * is being recreated from saved state, it then observes the message bus with hideObserver and
 * makes the window edge-to-edge with transparent bars. onPause applies the same animation pair
 * again when the activity is finishing.
 */
package com.evnorix.markiza

import common.FullscreenHideObserver

import app.ui.listeners.BackPressCallback
import app.ui.listeners.DispatchingFunction
import handlers.TransitionHelper

import compat.InsetsHelper

import app.core.MessageBus

import androidx.appcompat.app.AppCompatActivity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

class FullscreenActivity : AppCompatActivity() {

    @JvmField
    var contentView: View? = null

    @JvmField
    val hideObserver: FullscreenHideObserver = FullscreenHideObserver(7, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // API 34 and above use the helper. Older releases use the deprecated
        // overridePendingTransition with the same pulse and fade-out pair.
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.overrideTransition(this)
        } else {
            overridePendingTransition(R.anim.pulse, R.anim.fade_out)
        }
        super.onCreate(savedInstanceState)
        // The callback is registered before the saved-state check, so even an instance that
        // finishes at once has it in place.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(1, DispatchingFunction(0, this)))
        // A recreated instance is closed instead of being restored
        if (savedInstanceState != null) {
            finishAfterTransition()
            return
        }
        MessageBus.observe(lifecycle, hideObserver)
        // API 30 and above use WindowInsetsController. Older releases set deprecated
        // systemUiVisibility flags, where IMMERSIVE_STICKY lets swiped-in bars hide again.
        if (Build.VERSION.SDK_INT >= 30) {
            val insetsController = window.decorView.windowInsetsController
            insetsController?.hide(WindowInsets.Type.systemBars())
            insetsController?.let { controller ->
                InsetsHelper.applyBarsBehavior(controller)
            }
            InsetsHelper.applyEdgeToEdge(window)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
    }

    override fun onPause() {
        super.onPause()
        // The transition is overridden only when the activity is finishing, so ordinary pauses
        // keep their default behaviour.
        if (isFinishing) {
            if (Build.VERSION.SDK_INT >= 34) {
                TransitionHelper.overrideTransition(this)
            } else {
                overridePendingTransition(R.anim.pulse, R.anim.fade_out)
            }
        }
    }

    /**
     * The old view is detached from its parent first. The new view is also detached from any
     * parent, because setContentView cannot add a view that already has one. Passing null only
     * detaches the old view.
     */
    fun setView(v: View?) {
        val view = contentView
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
        contentView = v
        if (v != null) {
            (v.parent as? ViewGroup)?.removeView(v)
            setContentView(v)
        }
    }
}
