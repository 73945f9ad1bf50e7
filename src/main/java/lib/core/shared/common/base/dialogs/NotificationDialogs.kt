package lib.core.shared.common.base.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.app.ridertrackinglibrary.R

/** The dialog that explains a denied notification permission and leads to the system settings. */
object NotificationDialogs {

    fun showDialog(message: String, ctx: Context) {
        AlertDialog.Builder(ctx)
            .setMessage(message)
            .setPositiveButton(R.string.sdk_open_settings) { dialog, _ ->
                dialog.dismiss()
                ctx.startActivity(notificationSettingsIntent(ctx))
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** The app's notification settings from API 26, the app details page below that. */
    private fun notificationSettingsIntent(ctx: Context): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ctx.packageName, null))
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
