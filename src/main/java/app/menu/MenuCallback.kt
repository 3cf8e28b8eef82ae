/*
 * Sets the notification switch on the main thread: kinds 0 and 1 re-post themselves as kinds 3 and
 * 2, which set the switch to false and true.
 */
package app.menu

import app.core.ThreadUtils

class MenuCallback(val owner: NotificationFragment, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> { ThreadUtils.runOnMainThread(MenuCallback(owner, 3)) }
            1 -> { ThreadUtils.runOnMainThread(MenuCallback(owner, 2)) }
            2 -> { owner.setSwitchChecked(true) }
            else -> { owner.setSwitchChecked(false) }
        }
    }
}
