package app.network

import app.menu.MenuFragment
import app.model.MenuItem
import android.os.Build

/**
 * kind 0: passes a [ConfigError] to a listener.
 * kind 1 and 3: return the shared [app.core.AppSession], creating it when needed.
 * kind 2: returns the menu options from the fragment arguments or its configuration.
 * other kinds: deliver a message to every observer, or queue it for inactive ones.
 */
class ServiceAction(
  @JvmField val kind: Int,
  @JvmField val target: Any,
) : () -> Any? {
  override fun invoke(): Any? {
    if (kind == 0) {
      val listener = target as app.ui.listeners.DispatchingFunction
      listener.invoke(app.network.ConfigError())
      return Unit
    } else if (kind == 1) {
      val fragment = target as app.menu.DebugSettingsFragment
      val context = fragment.requireContext()
      // This uses the same lazy creation as the other entry points, so every caller shares one
      // session.
      if (app.core.AppSession.instance == null) {
        app.core.AppSession.instance = app.core.AppSession(context.applicationContext)
      }
      return app.core.AppSession.instance!!
    } else if (kind == 2) {
      val fragment = target as MenuFragment
      val arguments = fragment.arguments
      if (arguments != null) {
        // From API 33 the typed overload is used; older releases only have the untyped overload.
        val arrayList: ArrayList<MenuItem?>? = if (Build.VERSION.SDK_INT >= 33) {
          arguments.getParcelableArrayList("ARG_OPTIONS", MenuItem::class.java)
        } else {
          arguments.getParcelableArrayList("ARG_OPTIONS")
        }
        if (arrayList != null) {
          return arrayList
        }
      }
      // Without an argument list, the options come from the fragment's configuration, and from the
      // defaults when no configuration is set.
      val appConfig = fragment.appConfig
      return if (appConfig != null) appConfig.options else app.core.Defaults.options
    } else if (kind == 3) {
      val themeFragment = target as app.menu.ThemeFragment
      val context = themeFragment.requireContext()
      if (app.core.AppSession.instance == null) {
        app.core.AppSession.instance = app.core.AppSession(context.applicationContext)
      }
      return app.core.AppSession.instance!!
    } else {
      val message = target as app.core.Message
      for (record in app.core.MessageBus.observers) {
        // Inactive observers keep messages in arrival order until they become active.
        if (record.active) {
          record.observer.onMessage(message)
        } else {
          record.pendingMessages.add(message)
        }
      }
      return Unit
    }
  }

  // The error kind is not kept; the listener always receives a ConfigError.
  constructor(onResult: app.ui.listeners.DispatchingFunction, errorKind: app.network.ErrorKind) : this(0, onResult)
}
