package helpers

import android.os.Build
import android.view.ContentInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import widgets.ContentEditText

object ContentReceiver {
    /**
     * Hands [content] (a ContentBuilder's result) to [view]'s receiver and returns what it left
     * over, or null.
     */
    @JvmStatic
    fun perform(view: ContentEditText, content: Any): Any? =
        if (Build.VERSION.SDK_INT >= 31 && content is ContentInfo) {
            view.performReceiveContent(content)
        } else {
            ViewCompat.performReceiveContent(view, content as ContentInfoCompat)
        }
}
