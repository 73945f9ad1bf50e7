/*
 * Checks and requests Android runtime permissions for a PermissionType, whose getPermissions array
 * lists the platform permissions of the group. A check passes only when every permission of the
 * group is granted, while the rationale test is true as soon as one permission asks for it.
 * requestPermission reports an already granted group to the listener at once and otherwise starts
 * the system request. The system's answer must then go through handlePermissionResult, which calls
 * onPermissionGranted or onPermissionDenied with the same request code. Most other public methods
 * are aliases that forward to these.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torlevex.permissionutil.constants.PermissionConstant;

/**
 * Runtime permission checks and requests for the permission groups of {@link
 * PermissionConstant.PermissionType}. Results come back to the activity's
 * onRequestPermissionsResult, which hands them to {@link #handlePermissionResult}.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** True when every permission of the type is granted. */
    public static boolean hasPermission(Context context, PermissionConstant.PermissionType type) {
        // With no context nothing can be checked, so the group counts as not granted.
        if (context == null) {
            return false;
        }
        // Stops at the first permission not granted: for a group of two with only the first
        // granted, the second ends the loop with false.
        for (String permission : type.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, PermissionConstant.PermissionType type) {
        return hasPermission(context, type);
    }

    public static boolean isPermissionGranted(Context context, PermissionConstant.PermissionType type) {
        return hasPermission(context, type);
    }

    /** True when the system asks the app to explain why it needs the permission. */
    public static boolean shouldShowRationale(Activity activity, PermissionConstant.PermissionType type) {
        // With no activity the rationale cannot be asked, so the answer is false.
        if (activity == null) {
            return false;
        }
        for (String permission : type.getPermissions()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowRationale(Fragment fragment, PermissionConstant.PermissionType type) {
        // A fragment not attached to an activity returns null from getActivity, which the activity
        // overload answers with false.
        return fragment != null && shouldShowRationale(fragment.getActivity(), type);
    }

    /** Not granted and the system will not show the request again. */
    public static boolean isPermanentlyDenied(Activity activity, PermissionConstant.PermissionType type) {
        // Not granted and no rationale pending counts as permanent, the same test
        // handlePermissionResult applies to the system's answer.
        return !hasPermission(activity, type) && !shouldShowRationale(activity, type);
    }

    /**
     * Reports a granted permission at once; otherwise asks the system for it.
     */
    public static void requestPermission(Activity activity, PermissionConstant.PermissionType type, int requestCode,
                                         HomeActionListener listener) {
        if (activity == null) {
            return;
        }
        // An already granted group skips the system dialog and the listener hears
        // onPermissionGranted right away; no result then comes back through the activity.
        if (hasPermission(activity, type)) {
            if (listener != null) {
                listener.onPermissionGranted(requestCode);
            }
            return;
        }
        // The answer arrives later in the activity's onRequestPermissionsResult under requestCode;
        // the listener is not called here.
        ActivityCompat.requestPermissions(activity, type.getPermissions(), requestCode);
    }

    public static void requestPermission(Activity activity, PermissionConstant.PermissionType type, int requestCode) {
        // Without a listener, an already granted group simply returns with no call at all.
        requestPermission(activity, type, requestCode, null);
    }

    public static void checkPermission(Activity activity, PermissionConstant.PermissionType type, int requestCode,
                                       HomeActionListener listener) {
        requestPermission(activity, type, requestCode, listener);
    }

    public static void requestWith(Activity activity, PermissionConstant.PermissionType type, int requestCode,
                                   HomeActionListener listener) {
        requestPermission(activity, type, requestCode, listener);
    }

    /** Asks the system for the permission without checking first. */
    public static void requestPermissionDirectly(Activity activity, PermissionConstant.PermissionType type, int requestCode) {
        // Skips the granted check, so the system is asked even for a group that is already held.
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, type.getPermissions(), requestCode);
        }
    }

    public static void requestPermissionDirect(Activity activity, PermissionConstant.PermissionType type, int requestCode) {
        requestPermissionDirectly(activity, type, requestCode);
    }

    public static void requestPermissionAgain(Activity activity, PermissionConstant.PermissionType type, int requestCode) {
        requestPermissionDirectly(activity, type, requestCode);
    }

    public static void request(Activity activity, PermissionConstant.PermissionType type, int requestCode) {
        requestPermissionDirectly(activity, type, requestCode);
    }

    public static void requestWithoutDialog(Activity activity, PermissionConstant.PermissionType type, int requestCode) {
        requestPermissionDirectly(activity, type, requestCode);
    }

    /**
     * Turns the system's answer into a granted/denied callback; denied reports whether the
     * denial is permanent.
     */
    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                              HomeActionListener listener) {
        // Without a listener there is nobody to tell, so the result is dropped.
        if (listener == null) {
            return;
        }
        // An empty result array, which the platform sends when the request is interrupted, counts
        // as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            // One denied permission denies the whole group: the results GRANTED and DENIED
            // together give false.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            listener.onPermissionGranted(requestCode);
            return;
        }
        // Rationale is checked on the permissions the system reported, not on the group type; if
        // any of them still wants an explanation, the denial is not permanent.
        boolean rationale = false;
        if (activity != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationale = true;
                    break;
                }
            }
        }
        // The first argument is true when no permission wants a rationale, for example after the
        // user chose not to be asked again.
        listener.onPermissionDenied(!rationale, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                                  HomeActionListener listener) {
        handlePermissionResult(activity, requestCode, permissions, grantResults, listener);
    }

    public static void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                          HomeActionListener listener) {
        onRequestPermissionsResult(activity, requestCode, permissions, grantResults, listener);
    }
}
