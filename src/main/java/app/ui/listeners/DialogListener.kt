package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

/**
 * The first-run notification dialog's buttons: kind 0 opens the app's notification settings, any
 * other kind only closes the dialog.
 */
class DialogListener(@JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) {
            val context = (dialog as AlertDialog).context
            context.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            )
        }
        dialog.dismiss()
    }
}
