/*
 * Fixed WebResourceRequest built from a URL string: a main frame GET with no redirect, no gesture
 * and no headers; the string is parsed into a Uri once, at construction.
 */
package app.model

import android.net.Uri
import android.webkit.WebResourceRequest
import java.util.HashMap

class UriWebResourceRequest(url: String) : WebResourceRequest {
    private val uri = Uri.parse(url)

    override fun getUrl(): Uri = uri

    override fun isForMainFrame() = true

    override fun isRedirect() = false

    override fun hasGesture() = false

    override fun getMethod() = "GET"

    /**
     * Each call returns a new, empty map.
     */
    override fun getRequestHeaders() = HashMap<String, String>()
}
