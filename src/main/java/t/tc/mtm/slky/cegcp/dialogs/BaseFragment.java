package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlevex.api.model.base.FailureResponse;

/**
 * Base of the app's screens: a blocking progress dialog (shared by the menu, checkout and
 * lightning-pay flows), toasts, failure messages, keyboard helpers and back navigation.
 */
public class BaseFragment extends Fragment {

    private Dialog progressDialog;

    // ---------------------------------------------------------------- progress

    /** Shows the blocking progress dialog; does nothing while one is showing or when detached. */
    public void showProgressDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        progressDialog = dialog;
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void showMenuProgressDialog() {
        showProgressDialog();
    }

    public void hideMenuProgressDialog() {
        hideProgressDialog();
    }

    public void showCheckoutProgressDialog() {
        showMenuCheckoutProgressDialog();
    }

    public void showMenuCheckoutProgressDialog() {
        showProgressDialog();
    }

    public void hideCheckoutProgressDialog() {
        hideProgressDialog();
    }

    public void hideLightningPayProgressDialog() {
        hideProgressDialog();
    }

    // ---------------------------------------------------------------- messages

    public void showShortToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showLongToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    private void showToast(String message, int length) {
        Context context = getContext();
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, length).show();
        }
    }

    /** Hides the progress and shows the failure's message. */
    public void handleFailure(FailureResponse failureResponse) {
        hideProgressDialog();
        if (failureResponse != null) {
            onFailure(failureResponse);
        }
    }

    /**
     * The failure hook of every screen (handleFailure calls it after hiding the progress): shows
     * the message; screens override it to map codes to field errors.
     */
    public void onFailure(FailureResponse failureResponse) {
        showLongToast(failureResponse.getMessage());
    }

    // ---------------------------------------------------------------- keyboard / navigation

    public void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : getView();
        if (target == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Leaves the screen: pops it from the back stack, or closes the activity at the root. */
    public void onBackClicked() {
        hideKeyboard();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    /** Opens the app's details page in the system settings (permissions denied for good). */
    public void gotoSettings() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        hideProgressDialog();
        super.onDestroyView();
    }
}
