/*
 * Hosts the side menu. It reads an AppConfig from its arguments or from the bus and shows the
 * config's options in optionsList. It places an ItemsFragment with the topic list in the parent's
 * fragment_items_container. One shared ValueAnimator plays the entrance from 0 to 1 and the exit
 * from 1 to 0. On landscape tablets the animation slides the parent view; elsewhere it grows or
 * shrinks the background and fades the content. MenuEventHandler calls back into hideMenu,
 * applyConfig and the adapter as bus messages arrive.
 */
package app.menu

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.os.bundleOf
import app.core.BindingFragment
import app.consent.ui.MenuAdapter
import app.consent.ui.TextViewHolder
import app.core.Message
import app.core.MessageBus
import app.core.ThreadUtils
import app.core.ScreenState
import app.databinding.FragmentMenuBinding
import app.dispatch.DispatchRunnable
import app.model.AppConfig
import app.model.AppScreenItem
import app.model.OptionItem
import app.model.OptionType
import app.model.MenuItem
import app.model.SelectableItem
import app.model.TopicItem
import app.network.ServiceAction
import app.ui.listeners.ArgsCompat
import androidx.viewbinding.ViewBinding
import com.evnorix.markiza.R

class MenuFragment : BindingFragment<FragmentMenuBinding>() {
    /**
     * Stays null until arguments or a MID_APP_CONFIG_LOADED message supply a config; while it is
     * null, buildItems receives an empty list.
     */
    var appConfig: AppConfig? = null
    /**
     * ServiceAction kind 2 is the initializer, so the list is built on first access to value;
     * callers cast the result to List<OptionItem>.
     */
    val menuItems = lazy(ServiceAction(2, this@MenuFragment))
    var selectedOption: OptionItem? = null
    var adapter: MenuAdapter? = null
    /**
     * Set to true by hideMenu and reset to false each time the view is created.
     */
    var menuHidden = false

    /**
     * The same animator serves both directions; callers set new float values, interpolator and
     * duration before each start.
     */
    val slideAnimator = ValueAnimator()
    val itemListener = MenuEventHandler(this@MenuFragment)

    val busListener = MenuEventHandler(this@MenuFragment)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentMenuBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // From API 33 the parcelable comes through ArgsCompat. On older versions the bundle's
        // class loader is set first so that AppConfig can be unparcelled from ARG_APP_CONFIG.
        appConfig = if (Build.VERSION.SDK_INT >= 33) arguments?.let { ArgsCompat.getParcelableArg(it) as AppConfig? } else (arguments?.apply { classLoader = AppConfig::class.java.classLoader }?.getParcelable<Parcelable>("ARG_APP_CONFIG") as AppConfig?)
        appConfig?.let { applyConfig(it) }

        // Observing through viewLifecycleOwner ties the bus subscription to this view rather than
        // to the fragment instance.
        MessageBus.observe(viewLifecycleOwner, busListener)
        // Only on first creation: after recreation the fragment manager restores the items
        // fragment itself, and the entrance animation is not replayed.
        if (savedInstanceState == null) {
            val fm = parentFragmentManager
            val tx = fm.beginTransaction()
            tx.replace(R.id.fragment_items_container, ItemsFragment().apply {
                arguments = bundleOf(Pair("ARG_ITEMS", ArrayList(MenuFragment.buildItems(appConfig?.menuItems ?: emptyList()))))
            }, null)
            tx.commit()

            val device = ScreenState.current()
            val isLandscape = device.isLandscape()
            if (isLandscape && device.isTablet()) {
                val b = binding
                val view = b.root.parent as View
                view.translationX = -1f
                slideAnimator.addUpdateListener(ViewSlideListener(view, 1))
            } else {
                // The background starts at height 0 and the content starts transparent, so the
                // kind 1 listener grows both to full as progress climbs.
                val b = binding
                val container = b.background
                val lp = container.layoutParams
                lp.height = 0
                container.layoutParams = lp
                binding.menuContent.alpha = 0f
                slideAnimator.addUpdateListener(MenuAnimatorListener(this@MenuFragment, 1))
            }
            // The entrance runs from 0 to 1 over 400 ms and speeds up towards the end.
            slideAnimator.setFloatValues(0f, 1f)
            slideAnimator.interpolator = AccelerateInterpolator()
            slideAnimator.duration = 400
            slideAnimator.start()
        }

        savedInstanceState?.let {
            if (it.getBoolean("should_restore_theme_settings", false)) {
                // The restore is posted to the root view's queue, so it runs after the current
                // work on the main thread has finished.
                binding.root.post(DispatchRunnable(1, this@MenuFragment, it))
            }
        }

        menuHidden = false
    }

    override fun onBackPressed(): Boolean {
        val isTablet = ScreenState.current().isTablet()
        return if (isTablet) {
            // On tablets back is always consumed, and a press while an animation runs is ignored
            // rather than restarting it. Phones return false so that the caller handles back
            // itself.
            if (!slideAnimator.isRunning) hideMenu()
            true
        } else {
            false
        }
    }

    fun hideMenu() {
        // The hide reuses the shared animator and runs it in reverse, from 1 to 0, decelerating
        // over 400 ms, and adds MenuAnimatorAdapter as a lifecycle listener.
        menuHidden = true

        val deviceA = ScreenState.current()
        val isLandscapeA = deviceA.isLandscape()
        if (isLandscapeA && deviceA.isTablet()) {
            val b = binding
            val view = b.root.parent as View
            slideAnimator.addUpdateListener(ViewSlideListener(view, 0))
        } else {
            slideAnimator.addUpdateListener(MenuAnimatorListener(this, 0))
        }

        slideAnimator.addListener(MenuAnimatorAdapter(this@MenuFragment))
        slideAnimator.setFloatValues(1f, 0f)
        slideAnimator.interpolator = DecelerateInterpolator()
        slideAnimator.duration = 400
        slideAnimator.start()

        // The MID_HIDE_MENU message carries no data and is posted right when the animation starts,
        // not when it ends.
        ThreadUtils.runOnMainThread(ServiceAction(4, Message(null, "MenuFragment::MID_HIDE_MENU")))
    }

    fun applyConfig(config: AppConfig) {
        val opts = config.options
        // The options are copied into a new list, and itemListener is passed to the new adapter;
        // each call replaces the previous adapter.
        adapter = MenuAdapter(ArrayList(opts), itemListener)
        binding.optionsList.setAdapter(adapter)
    }

    fun updateHighlight() {
        // With the selected option at index 2, that row turns accent_cyan and the others gray_50.
        // Rows without a bound view holder, such as rows scrolled off screen, are skipped and keep
        // their old color.
        for (opt in menuItems.value as List<OptionItem>) {
            val isSelected = opt == selectedOption
            // indexOf returns the first equal element, so duplicate options all map to the first
            // one's row.
            val pos = (menuItems.value as List<OptionItem>).indexOf(opt)
            if (pos != -1) {
                val vh = binding.optionsList.findViewHolderForAdapterPosition(pos)
                if (vh is TextViewHolder) {
                    vh.itemView?.let { v ->
                        v.requireViewById<TextView>(R.id.option_title).setTextColor(
                            requireContext().getColor(if (isSelected) R.color.accent_cyan else R.color.gray_50)
                        )
                    }
                }
            }
        }
    }

    fun clearHighlight() {
        // This only removes the saved key; text colors already on screen stay as they are until
        // updateHighlight runs.
        requireContext()
            .getSharedPreferences("menu_prefs", Context.MODE_PRIVATE)
            .edit()
            .remove("highlighted_option")
            .apply()
    }

    fun showThemeSettings() {
        // If no THEME screen exists, themeOpt is null. selectedOption is then cleared, and
        // putString with null removes the saved key.
        val themeOpt = (menuItems.value as List<OptionItem>).firstOrNull { it is AppScreenItem && it.screen == OptionType.THEME }
        binding.debugPanel.visibility = View.GONE
        binding.notificationPanel.visibility = View.GONE
        selectedOption = themeOpt
        val prefs = requireContext()
            .getSharedPreferences("menu_prefs", Context.MODE_PRIVATE)
        prefs.edit()
            .putString("highlighted_option", themeOpt?.title)
            .apply()
        updateHighlight()
        // The list fades out in 150 ms before FragmentRevealTask kind 0 runs.
        binding.menuList.animate()
            .alpha(0f)
            .setDuration(150)
            .withEndAction(FragmentRevealTask(this@MenuFragment, 0))
            .start()
        // The check keeps repeated calls from stacking a new ThemeFragment over an existing one.
        if (childFragmentManager.findFragmentById(R.id.theme_settings_container) == null) {
            val fm = childFragmentManager
            val tx = fm.beginTransaction()
            tx.replace(R.id.theme_settings_container, ThemeFragment(), null)
            tx.commit()
        }
    }

    override fun onSaveInstanceState(outBundle: Bundle) {
        super.onSaveInstanceState(outBundle)
        // This flag is read back in onViewCreated to reopen the theme settings after recreation.
        val visible = binding.themePanel.visibility == View.VISIBLE
        outBundle.putBoolean("should_restore_theme_settings", visible)
        // Nothing is written when no adapter exists or nothing is selected.
        adapter?.selectedItem?.let {
            outBundle.putParcelable("active_option", it)
        }
    }

    override fun onDestroyView() {
        // commitAllowingStateLoss is used because onDestroyView can run after the state has been
        // saved, when a plain commit would throw IllegalStateException.
        val optionsFragment = parentFragmentManager.findFragmentById(R.id.fragment_items_container)
        if (optionsFragment != null) {
            val tx = parentFragmentManager.beginTransaction()
            tx.remove(optionsFragment)
            tx.commitAllowingStateLoss()
        }

        val screenFragment = parentFragmentManager.findFragmentById(R.id.theme_settings_container)
        if (screenFragment != null) {
            val tx = parentFragmentManager.beginTransaction()
            tx.remove(screenFragment)
            tx.commitAllowingStateLoss()
        }

        val debugFragment = parentFragmentManager.findFragmentById(R.id.debug_fragment_container)
        if (debugFragment != null) {
            val tx = parentFragmentManager.beginTransaction()
            tx.remove(debugFragment)
            tx.commitAllowingStateLoss()
        }

        val settingsFragment = parentFragmentManager.findFragmentById(R.id.notification_fragment_container)
        if (settingsFragment != null) {
            val tx = parentFragmentManager.beginTransaction()
            tx.remove(settingsFragment)
            tx.commitAllowingStateLoss()
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * Each MenuItem becomes a SelectableItem with false as its second argument, in the same
         * order: 3 items give 3 entries, and an empty list gives an empty result.
         */
        @JvmStatic
        fun buildItems(menuItems: List<MenuItem>): List<TopicItem> = menuItems.let { list -> list.map { whiteList -> SelectableItem(whiteList, false) } }.toMutableList()
    }
}
