/*
 * Handles key events by kind, with each kind casting the target to the type it expects. Kind 0 is
 * the main activity's search field. When Search or Enter is released, it URL-encodes the typed
 * text into the configured search format, loads the result in the web view fragment, hides the
 * overlays and consumes the event. Key downs and other keys return false, so default handling goes
 * on. The remaining kinds pass the target, view, key code and event to a static handler and return
 * its result.
 */
package app.ui.listeners

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.menu.WebViewFragment
import com.evnorix.markiza.MainActivity
import com.evnorix.markiza.R
import io.didomi.sdk.E6
import io.didomi.sdk.G7
import io.didomi.sdk.S7
import io.didomi.sdk.U5
import io.didomi.sdk.o7
import io.didomi.sdk.r6
import io.didomi.sdk.x6
import java.net.URLEncoder

class KeyDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) :
    View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return when (kind) {
            0 -> with(target as MainActivity) {
                if (
                    event.action == KeyEvent.ACTION_UP &&
                    (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    val fragment =
                        supportFragmentManager.findFragmentById(R.id.webview_fragment_container) as WebViewFragment
                    val editText = view as EditText
                    val searchText: CharSequence = editText.text
                    val query = searchText.toString()
                    // URLEncoder turns spaces into plus signs. A query of "a b" in a format ending
                    // "q=%s" gives "q=a+b". With no config or no format, nothing loads, yet the
                    // overlays still hide and the key is still consumed.
                    fragment.appConfig
                        ?.searchUrlFormat
                        ?.let { String.format(it, URLEncoder.encode(query, "UTF-8")) }
                        ?.let { fragment.binding.webView.loadUrl(it) }

                    hideOverlays()
                    return true
                }

                false
            }

            6 -> with(target as r6) { r6.s(this, view, keyCode, event) }
            1 -> with(target as RecyclerView) { E6.r(this, view, keyCode, event) }
            2 -> with(target as G7) { G7.s(this, view, keyCode, event) }
            3 -> with(target as S7) { S7.b(this, view, keyCode, event) }
            4 -> with(target as U5) { U5.s(this, view, keyCode, event) }
            5 -> with(target as o7) { o7.s(this, view, keyCode, event) }
            else -> with(target as x6) { x6.f(this, view, keyCode, event) }
        }
    }
}
