/*
 * Runs one of three background jobs picked by kind, casting target and callback to the types that
 * job needs. Kind 0 makes sure the shared AppSession exists, builds the request URL from a stored
 * preference, does a blocking GET and parses a 2xx body into an AppConfig. Every outcome, success
 * or failure, is posted to the main thread, so onResult never runs on this thread. Kinds 1 and
 * other ask the fragment's push client to change registration only while notifications are
 * enabled.
 */
package app.network

/**
 * Work run on a background thread: [kind] 0 loads the app configuration and reports the result,
 * 1 registers and any other kind unregisters for push notifications.
 */
class ConfigFetchAction(
  @JvmField val target: Any,
  @JvmField val callback: Function<*>,
  @JvmField val kind: Int,
) : (Any?) -> Any? {

  override fun invoke(thread: Any?): Any? {
    if (kind == 0) {
      val context = target as android.content.Context
      val onResult = callback as app.ui.listeners.DispatchingFunction
      try {
        // The session is created lazily from the application context, so later callers reuse this
        // instance.
        if (app.core.AppSession.instance == null) {
          app.core.AppSession.instance = app.core.AppSession(context.applicationContext)
        }
        // With no stored environmentUrl the built-in base is used, and the fixed news path is
        // appended to it.
        val baseUrl = app.core.AppSession.instance!!.preferences.getString("environmentUrl", "https://mobile-app.news.example")
        val urlString = "$baseUrl/api/v1/mobile-app/news"
        app.core.checkMessage("GeneralApi", "Using API URL: $urlString")
        val urlConnection = java.net.URL(urlString).openConnection() as java.net.HttpURLConnection
        urlConnection.requestMethod = "GET"
        // Reading responseCode sends the request and waits for the reply.
        val responseCode = urlConnection.responseCode
        // Any 2xx counts as success; a 204 with an empty body then fails in JSONObject and ends as
        // PARSE.
        if (responseCode in 200..299) {
          val response = java.io.BufferedReader(
            java.io.InputStreamReader(urlConnection.inputStream, Charsets.UTF_8),
            8192,
          ).use { it.readText() }
          val config = app.parser.ConfigParser.parseConfig(org.json.JSONObject(response))
          app.core.ThreadUtils.runOnMainThread(app.network.ResultCallAction(0, onResult, config))
        } else {
          // Any other status is a failed load.
          app.core.ThreadUtils.runOnMainThread(app.network.ServiceAction(onResult, app.network.ErrorKind.UNKNOWN))
        }
        urlConnection.disconnect()
      } catch (e: Exception) {
        val errorKind = when (e) {
          is java.net.UnknownHostException -> app.network.ErrorKind.NO_INTERNET_CONNECTION
          is org.json.JSONException -> app.network.ErrorKind.PARSE
          else -> app.network.ErrorKind.UNKNOWN
        }
        app.core.ThreadUtils.runOnMainThread(app.network.ServiceAction(onResult, errorKind))
      }
    } else if (kind == 1) {
      val notificationFragment = target as app.menu.NotificationFragment
      val cb = callback as app.menu.MenuCallback
      // When disabled, cb runs at once on this background thread and the push client is never
      // called.
      if (app.core.AppSession.areNotificationsEnabled()) {
        notificationFragment.pushwoosh.registerForPushNotifications(
          app.menu.BackgroundTask(0, cb),
        )
      } else {
        cb.invoke()
      }
    } else {
      val notificationFragment = target as app.menu.NotificationFragment
      val cb = callback as app.menu.MenuCallback
      if (app.core.AppSession.areNotificationsEnabled()) {
        notificationFragment.pushwoosh.unregisterForPushNotifications(
          app.menu.BackgroundTask(1, cb),
        )
      } else {
        cb.invoke()
      }
    }
    // Every kind returns Unit.
    return Unit
  }
}
