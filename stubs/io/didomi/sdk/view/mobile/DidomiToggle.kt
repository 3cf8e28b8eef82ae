// Stand-in for the consent SDK's toggle view (io.didomi.sdk.view.mobile.DidomiToggle) and its click handler.
package io.didomi.sdk.view.mobile

import android.view.View

class DidomiToggle {
    companion object {
        @JvmStatic
        fun b(toggle: DidomiToggle, view: View) {}
    }
}
