/*
 * Binds the views of the order-mode dialog layout. inflate builds the layout's view tree without
 * attaching it, adds it to the parent when asked, then hands the root to bind. bind finds the
 * submit button, close view, order-mode list, description and title by id, in that order, and
 * keeps them in one binding whose fields never change. The first id that is not found ends the
 * lookup with a NullPointerException naming that resource.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout order_mode_dialog.xml.
 */
public final class OrderModeDialogBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; every other field is a view found under
     * it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final View imgClose;

    @NonNull
    public final RecyclerView rvOrderModes;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    private OrderModeDialogBinding(@NonNull View rootView, @NonNull TextView btnSubmit, @NonNull View imgClose, @NonNull RecyclerView rvOrderModes, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.imgClose = imgClose;
        this.rvOrderModes = rvOrderModes;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderModeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root itself rather than the
        // parent; when attaching is asked for, the addView below does it.
        View root = inflater.inflate(R.layout.order_mode_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderModeDialogBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below; only when all
        // five views are found is the return reached.
        missingId: {
            id = R.id.btnSubmit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            id = R.id.imgClose;
            View imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }
            id = R.id.rvOrderModes;
            RecyclerView rvOrderModes = ViewBindings.findChildViewById(rootView, id);
            if (rvOrderModes == null) {
                break missingId;
            }
            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new OrderModeDialogBinding(rootView, btnSubmit, imgClose, rvOrderModes, tvDescription, tvTitle);
        }
        // getResourceName gives the full name in the form package:id/entry, so the message points
        // to the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
