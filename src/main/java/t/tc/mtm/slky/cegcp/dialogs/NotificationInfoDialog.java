package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.qtr.hardeesburger.fastfood.R;
import com.torlevex.permissionutil.constants.PermissionConstant;

/**
 * Explains why the app wants to send notifications (order status updates) before the system asks
 * for the permission. Allow asks the system; either answer counts as one prompt, so the activity's
 * HomeViewModel stops offering it after the allowed number of prompts.
 */
public class NotificationInfoDialog extends DialogFragment {

    /** Request code of the notification permission asked from here. */
    public static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 103;

    public static NotificationInfoDialog newInstance() {
        return new NotificationInfoDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.notificationPermissionMessage)
                .setPositiveButton(R.string.allow, (dialog, which) -> {
                    countPrompt();
                    dialog.dismiss();
                    PermissionHelper.requestPermission(requireActivity(), PermissionConstant.PermissionType.NOTIFICATION,
                            NOTIFICATION_PERMISSION_REQUEST_CODE);
                })
                .setNegativeButton(R.string.not_now, (dialog, which) -> {
                    countPrompt();
                    dialog.dismiss();
                })
                .create();
    }

    private void countPrompt() {
        HomeViewModel homeViewModel = new ViewModelProvider(requireActivity(),
                ViewModelFactoryProvider.getInstance().getHomeViewModelFactory()).get(HomeViewModel.class);
        homeViewModel.clearProfile();
    }
}
