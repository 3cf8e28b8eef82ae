package app.bridge

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import androidx.annotation.RequiresApi
import app.core.BusListener
import app.core.Message
import helpers.ContentBuilder

/**
 * One class for several roles, picked by `kind`: 11 is NotificationFragment's bus observer, -1 the
 * content builder of API 31+ with the platform ContentInfo.Builder as `target`, and any other kind
 * holds `target` as it is (the ContentInfoImpl of an input-content commit).
 */
class ContentBridge(@JvmField val kind: Int, @JvmField val target: Any?) : BusListener, ContentBuilder {

    @RequiresApi(31)
    constructor(clip: ClipData, source: Int) : this(-1, ContentInfo.Builder(clip, source))

    override fun onMessage(message: Message) {
        when (kind) {
            // NotificationFragment's switch is set by its own callbacks, not by bus messages.
            11 -> {}
        }
    }

    @RequiresApi(31)
    override fun setLinkUri(uri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }

    @RequiresApi(31)
    override fun setExtras(extras: Bundle?) {
        (target as ContentInfo.Builder).setExtras(extras)
    }

    @RequiresApi(31)
    override fun build(): Any = (target as ContentInfo.Builder).build()
}
