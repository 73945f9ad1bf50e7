package sdk.core.common.support.shared.dialogs

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Runtime-permission requests of the tracking screen, through an ActivityResultLauncher. */
object PermissionHelper {

    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Runs onGranted when the permission is already held, otherwise asks for it. */
    fun checkAndRequestPermission(
        context: Context,
        permission: String,
        launcher: ActivityResultLauncher<String>,
        onGranted: () -> Unit
    ) {
        if (isGranted(context, permission)) onGranted() else launcher.launch(permission)
    }

    /**
     * Called from the launcher's result: onGranted when the user allowed it; onDenied when it was
     * refused but the system would still ask again; onPermanentlyDenied when it can no longer be
     * requested (only the settings screen can grant it then).
     */
    fun handlePermissionResult(
        context: Context,
        permission: String,
        onGranted: () -> Unit,
        onDenied: () -> Unit,
        onPermanentlyDenied: () -> Unit
    ) {
        when {
            isGranted(context, permission) -> onGranted()
            context is Activity && ActivityCompat.shouldShowRequestPermissionRationale(context, permission) ->
                onDenied()
            else -> onPermanentlyDenied()
        }
    }
}
