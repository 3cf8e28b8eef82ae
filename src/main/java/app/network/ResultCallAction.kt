package app.network

/**
 * [kind] 0 hands a loaded configuration to a listener; any other kind ends a custom view
 * shown by a [com.evnorix.markiza.views.MarkizaWebView].
 */
class ResultCallAction(
  @JvmField val kind: Int,
  @JvmField val callback: Any,
  @JvmField val argument: Any,
) : () -> Any? {
  override fun invoke(): Any? {
    if (kind == 0) {
      (callback as app.ui.listeners.DispatchingFunction).invoke(
        app.network.ConfigLoaded(argument as app.model.AppConfig),
      )
      return Unit
    } else {
      val customViewCallback = callback as android.webkit.WebChromeClient.CustomViewCallback
      val webView = argument as com.evnorix.markiza.views.MarkizaWebView
      // The custom view is hidden first, and only after that is the web view's lifecycle unlocked.
      customViewCallback.onCustomViewHidden()
      webView.lifecycleLocked = false
      return Unit
    }
  }
}
