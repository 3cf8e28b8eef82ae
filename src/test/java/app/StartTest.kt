/*
 * A single cold-start test. The activity is created and started without setup, so the splash
 * fragment can be seen. The lifecycle is then finished, and after the config arrives and 2 s pass
 * the test checks that the splash is gone, the intro-ended message was posted, the local server
 * host is allowed, and the config's home page was loaded.
 */
package app

import app.core.WebViewHelper
import backend.NewsServer
import com.evnorix.markiza.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = NewsServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun splashEndsAndTheHomePageLoadsFromTheBackEnd() {
        val controller = launchApp(server, setup = false).create().start()
        val activity = controller.get()
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.myOwnSplash))
        controller.postCreate(null).resume().visible()
        waitFor { activity.webFragment.appConfig != null }
        idleFor(2000)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.myOwnSplash))
        assertTrue(posted.any { it.id == "MainActivity::MID_INTRO_ANIMATION_ENDED" })
        assertTrue("127.0.0.1" in WebViewHelper.allowedHosts)
        assertEquals(activity.webFragment.appConfig!!.homePageUrl, activity.lastUrl())
    }
}
