package app

import android.content.Intent
import android.os.Looper
import app.core.AppSession
import app.core.BusListener
import app.core.Message
import app.core.MessageBus
import app.core.ObserverRecord
import app.menu.WebViewFragment
import backend.NewsServer
import com.evnorix.markiza.MainActivity
import com.evnorix.markiza.R
import com.evnorix.markiza.views.MarkizaWebView
import com.pushwoosh.Pushwoosh
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Every message posted on the bus since the last launch. */
val posted = CopyOnWriteArrayList<Message>()

/** Starts the app as a user would, with its "environmentUrl" setting pointed at [server]. */
fun launchApp(server: NewsServer, intent: Intent? = null, setup: Boolean = true): ActivityController<MainActivity> {
    AppSession.instance = null
    MessageBus.observers.clear()
    posted.clear()
    Pushwoosh.getInstance().unregisterForPushNotifications { }
    MessageBus.observers.add(ObserverRecord(object : BusListener {
        override fun onMessage(message: Message) { posted.add(message) }
    }, arrayListOf(), true))
    val app = RuntimeEnvironment.getApplication()
    app.getSharedPreferences(app.packageName + "_preferences", 0).edit()
        .putString("environmentUrl", server.baseUrl).commit()
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
    return if (setup) controller.setup() else controller
}

/** Runs the main looper until [condition] holds (background work included), for at most 10 s. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

val MainActivity.webFragment: WebViewFragment
    get() = supportFragmentManager.findFragmentById(R.id.webview_fragment_container) as WebViewFragment

val MainActivity.webView: MarkizaWebView
    get() = webFragment.binding.webView

fun MainActivity.lastUrl(): String? = shadowOf(webView).lastLoadedUrl

/** Launches, waits for the config and the splash to end, and lets the page finish loading. */
fun startedApp(server: NewsServer, intent: Intent? = null): MainActivity {
    val activity = launchApp(server, intent).get()
    waitFor { activity.webFragment.appConfig != null }
    idleFor(2000)
    shadowOf(activity.webView).webChromeClient.onProgressChanged(activity.webView, 10)
    shadowOf(activity.webView).webChromeClient.onProgressChanged(activity.webView, 100)
    idleFor(100)
    return activity
}
