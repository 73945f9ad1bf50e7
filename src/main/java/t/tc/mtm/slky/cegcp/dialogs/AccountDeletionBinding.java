/*
 * Holds the views of the account-deletion layout. Inflate builds the layout and passes its root to
 * bind, which finds the exit button and the root frame by ID and throws if either is absent.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout account_deletion.xml.
 */
public final class AccountDeletionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View btnExit;

    @NonNull
    public final View frameRoot;

    private AccountDeletionBinding(@NonNull View rootView, @NonNull View btnExit, @NonNull View frameRoot) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.frameRoot = frameRoot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountDeletionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountDeletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, and attaching happens separately afterwards,
        // so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.account_deletion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountDeletionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The same id variable is set before each lookup, so after a break it names the view
            // that was missing; for example, it holds frame_root when btn_exit was found but
            // frame_root was not.
            id = R.id.btn_exit;
            View btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }
            id = R.id.frame_root;
            View frameRoot = ViewBindings.findChildViewById(rootView, id);
            if (frameRoot == null) {
                break missingId;
            }
            return new AccountDeletionBinding(rootView, btnExit, frameRoot);
        }
        // The numeric ID is turned into its resource name, so the error message names the layout
        // view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
