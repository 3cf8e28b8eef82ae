/*
 * Starts a news server and launches the app against it. It prints the back end URL, the web view's
 * URL, the visible toolbar controls and the title, then draws the decor view into a PNG. The
 * server is stopped whether or not these steps succeed.
 */
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.startedApp
import app.webView
import backend.NewsServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The README's start command: the app under Robolectric with the stand-in back end; prints what the
 * main screen shows and saves a screenshot. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = NewsServer().start()
        try {
            val activity = startedApp(server)
            val binding = activity.binding
            // Null or invisible controls are skipped, and a visible but disabled one prints as,
            // for example, back (disabled).
            val controls = listOf(
                "back" to binding.backButton, "home" to binding.homeButton, "menu" to binding.menuButton,
                "reporter" to binding.reporterButton, "search" to binding.searchButton,
                "share" to binding.shareButton, "logo" to binding.logoView
            ).filter { it.second?.visibility == View.VISIBLE }
                .joinToString { it.first + if (it.second!!.isEnabled) "" else " (disabled)" }
            println("Back end: ${server.baseUrl}")
            println("Web view URL: ${activity.webView.url}")
            println("Toolbar: $controls")
            println("Title: " + if (binding.titleView.visibility == View.VISIBLE) binding.titleView.text else "(none)")
            val root = activity.window.decorView
            // createBitmap throws if the decor view has zero width or height.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so quality 100 has no effect, and the path is relative to the
            // working directory.
            FileOutputStream("target/screenshot.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: app/target/screenshot.png")
        } finally {
            server.stop()
        }
    }
}
