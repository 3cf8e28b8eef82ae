/*
 * Robolectric tests of how push payloads and view links reach the web view. pushIntent runs the
 * notification service on a PushMessage and returns the activity intent it started. link builds an
 * ACTION_VIEW intent aimed at MainActivity. Tests feed these intents to a cold launch or to a
 * running activity through newIntent. The loaded URL is always the server's base URL plus the path
 * taken from the link, whatever host the link named.
 */
package app

import android.content.Intent
import android.net.Uri
import backend.NewsServer
import com.evnorix.markiza.MainActivity
import com.evnorix.markiza.TheNotificationService
import com.pushwoosh.notification.PushMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushAndDeepLinkTest {
    private val server = NewsServer().start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun pushIntent(customData: String?): Intent {
        // The service is built directly rather than by the system, so its applicationContext is
        // set by hand before handling the message.
        TheNotificationService().apply { applicationContext = app }.handleMessage(PushMessage(customData))
        return shadowOf(app).nextStartedActivity
    }

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(app, MainActivity::class.java)

    @Test
    fun pushOpensItsArticle() {
        val intent = pushIntent("""{"articleUrl": "https://any-host/a/b"}""")
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Masking with flags checks that both bits are set while allowing other flags.
        assertEquals(flags, intent.flags and flags)
        assertEquals("/a/b", intent.getStringExtra("EXTRA_ARTICLE_URL_PATH"))
        val activity = launchApp(server, intent).get()
        waitFor { activity.webFragment.appConfig != null }
        assertEquals(server.baseUrl + "/a/b", activity.lastUrl())
    }

    @Test
    fun missingOrBadPushDataGivesNoPath() {
        // Null data, unparseable "{" and an object without articleUrl all start the activity with
        // no path extra.
        for (data in listOf(null, "{", "{}")) {
            assertNull(pushIntent(data).getStringExtra("EXTRA_ARTICLE_URL_PATH"))
        }
    }

    @Test
    fun pushWhileRunningLoadsItsArticle() {
        val controller = launchApp(server)
        waitFor { controller.get().webFragment.appConfig != null }
        controller.newIntent(pushIntent("""{"articleUrl": "https://any-host/x/y"}"""))
        assertEquals(server.baseUrl + "/x/y", controller.get().lastUrl())
    }

    @Test
    fun deepLinkOnColdStartLoadsAfterTheIntro() {
        // Only create has run, so reloadPending can be seen before the intro has played.
        val controller = launchApp(server, link("https://news.example/x/y"), setup = false).create()
        val activity = controller.get()
        assertTrue(activity.webFragment.reloadPending)
        // The remaining lifecycle steps, then the config wait and 2 s idle, let the intro end. The
        // pending link then loads and reloadPending clears.
        controller.start().postCreate(null).resume().visible()
        waitFor { activity.webFragment.appConfig != null }
        idleFor(2000)
        assertFalse(activity.webFragment.reloadPending)
        assertEquals(server.baseUrl + "/x/y", activity.lastUrl())
    }

    @Test
    fun deepLinkOnARunningAppTakesOnlyHttpsNewsLinks() {
        val controller = launchApp(server)
        waitFor { controller.get().webFragment.appConfig != null }
        // An http link and a link to another host are both ignored, so the last URL stays the
        // base. The https news.example link has its path mapped onto the server base.
        controller.newIntent(link("http://news.example/a/b"))
        controller.newIntent(link("https://other.example/a/b"))
        assertEquals(server.baseUrl, controller.get().lastUrl())
        controller.newIntent(link("https://news.example/a/b"))
        assertEquals(server.baseUrl + "/a/b", controller.get().lastUrl())
    }
}
