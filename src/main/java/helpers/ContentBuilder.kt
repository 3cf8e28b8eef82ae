package helpers

import android.net.Uri
import android.os.Bundle

/** Builds the content that a commit hands to a view's receiver: a ContentInfo on API 31+, else a ContentInfoCompat. */
interface ContentBuilder {
    fun setLinkUri(uri: Uri?)
    fun setExtras(extras: Bundle?)
    fun build(): Any
}
