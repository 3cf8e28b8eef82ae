/*
 * Holds the views of the web screen: the web view inside its pull to refresh layout, the loading
 * and no-connection layouts, and the retry button. It has no inflate, so whoever builds it
 * supplies every view.
 */
package app.databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.evnorix.markiza.views.MarkizaWebView

/** Views of layout fragment_web, as WebViewFragment looks them up. */
class FragmentBinding(
    private val rootView: FrameLayout,
    val noConnectionLayout: ConstraintLayout,
    val loadingLayout: FrameLayout,
    val refreshLayout: SwipeRefreshLayout,
    val retryButton: TextView,
    val webView: MarkizaWebView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView
}
