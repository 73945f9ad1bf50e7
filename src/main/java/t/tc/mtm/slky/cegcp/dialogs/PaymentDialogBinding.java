/*
 * Binds the views of the payment dialog layout. inflate builds the tree unattached, adds it to the
 * parent when asked, and passes the root to bind. bind looks up two text buttons, the cross, the
 * pop-up image and the text by id, in that order, and exposes them as final fields. If any of the
 * five is absent, the lookup stops at it and a NullPointerException names its resource.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout payment_dialog.xml.
 */
public final class PaymentDialogBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * The field names differ from the layout ids: btnCtaOne is the view with id btn_pay_online,
     * and btnCtaTwo is the one with btn_continue_cash.
     */
    @NonNull
    public final TextView btnCtaOne;

    @NonNull
    public final TextView btnCtaTwo;

    @NonNull
    public final View ivCross;

    @NonNull
    public final ImageView ivPopImage;

    @NonNull
    public final TextView tvText;

    private PaymentDialogBinding(@NonNull View rootView, @NonNull TextView btnCtaOne, @NonNull TextView btnCtaTwo, @NonNull View ivCross, @NonNull ImageView ivPopImage, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.btnCtaOne = btnCtaOne;
        this.btnCtaTwo = btnCtaTwo;
        this.ivCross = ivCross;
        this.ivPopImage = ivPopImage;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the layout root is what gets bound; the addView below
        // does the attaching.
        View root = inflater.inflate(R.layout.payment_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentDialogBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break means the view whose id was stored last was not found.
        missingId: {
            id = R.id.btn_pay_online;
            TextView btnCtaOne = ViewBindings.findChildViewById(rootView, id);
            if (btnCtaOne == null) {
                break missingId;
            }
            id = R.id.btn_continue_cash;
            TextView btnCtaTwo = ViewBindings.findChildViewById(rootView, id);
            if (btnCtaTwo == null) {
                break missingId;
            }
            id = R.id.iv_cross;
            View ivCross = ViewBindings.findChildViewById(rootView, id);
            if (ivCross == null) {
                break missingId;
            }
            id = R.id.ivPopImage;
            // The generic result is cast to ImageView here, so a view of another class under this
            // id fails with a ClassCastException instead.
            ImageView ivPopImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPopImage == null) {
                break missingId;
            }
            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }
            return new PaymentDialogBinding(rootView, btnCtaOne, btnCtaTwo, ivCross, ivPopImage, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
