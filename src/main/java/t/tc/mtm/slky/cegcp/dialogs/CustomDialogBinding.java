/*
 * Binds custom_dialog's proceed button and close icon to typed fields. inflate inflates the layout
 * and optionally attaches it to a parent, then bind checks that both child views exist before
 * building the binding.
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
 * View binding of layout custom_dialog.xml.
 */
public final class CustomDialogBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Both views are typed as plain View, so any view class used in the layout satisfies the
     * binding.
     */
    @NonNull
    public final View btnProceed;

    @NonNull
    public final View ivCross;

    private CustomDialogBinding(@NonNull View rootView, @NonNull View btnProceed, @NonNull View ivCross) {
        this.rootView = rootView;
        this.btnProceed = btnProceed;
        this.ivCross = ivCross;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the dialog root; a true attachToParent then
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.custom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogBinding bind(@NonNull View rootView) {
        int id;
        // btn_proceed is checked before iv_cross, so if both are absent the exception names
        // btn_proceed; id carries the failing id out of the block.
        missingId: {
            id = R.id.btn_proceed;
            View btnProceed = ViewBindings.findChildViewById(rootView, id);
            if (btnProceed == null) {
                break missingId;
            }
            id = R.id.iv_cross;
            View ivCross = ViewBindings.findChildViewById(rootView, id);
            if (ivCross == null) {
                break missingId;
            }
            return new CustomDialogBinding(rootView, btnProceed, ivCross);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
