/*
 * Holds a clip, source, link URI and extras, and turns them into a ContentInfoCompat in build.
 * Clip and source are set directly, and the rest go through the ContentBuilder setters.
 */
package helpers

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

/** The ContentBuilder below API 31: keeps the fields and builds through ContentInfoCompat.Builder. */
class LegacyContentBuilder : ContentBuilder {
    /**
     * Must be set before build, or reading it throws.
     */
    lateinit var clip: ClipData
    @JvmField var source: Int = 0
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    override fun setLinkUri(uri: Uri?) {
        linkUri = uri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    override fun build(): ContentInfoCompat =
        ContentInfoCompat.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build()
}
