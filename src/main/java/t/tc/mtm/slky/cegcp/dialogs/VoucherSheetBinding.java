/*
 * Wraps the views of the voucher_sheet layout in one object with a typed field for each view it
 * needs. Both inflate overloads build the view tree and hand its root to bind. bind looks up six
 * child ids in a fixed order and either returns a binding holding them all or throws, naming the
 * first id that was not found. The fields are final and set once in the private constructor, so a
 * binding only exists when every required view is present.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout voucher_sheet.xml.
 */
public final class VoucherSheetBinding implements ViewBinding {
    /**
     * The layout's root view, which only getRoot hands out.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View actionContainer;

    @NonNull
    public final View btnClose;

    @NonNull
    public final View couponContainer;

    @NonNull
    public final ViewGroup tncContainer;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvPromoCode;

    /**
     * Only bind calls this, and only after every lookup has returned a non-null view.
     */
    private VoucherSheetBinding(@NonNull View rootView, @NonNull View actionContainer, @NonNull View btnClose, @NonNull View couponContainer, @NonNull ViewGroup tncContainer, @NonNull TextView tvDescription, @NonNull TextView tvPromoCode) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.btnClose = btnClose;
        this.couponContainer = couponContainer;
        this.tncContainer = tncContainer;
        this.tvDescription = tvDescription;
        this.tvPromoCode = tvPromoCode;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout attributes have no parent to
     * resolve against.
     */
    @NonNull
    public static VoucherSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoucherSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // so bind searches the right tree.
        View root = inflater.inflate(R.layout.voucher_sheet, parent, false);
        // The root is added by hand afterwards when asked, so parent must be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoucherSheetBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a failed lookup it still names the view that was
        // missing.
        int id;
        // Each missing view leaves this block early. The success path returns from inside the
        // block, so reaching the code after it always means a view was not found.
        missingId: {
            id = R.id.actionContainer;
            View actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }
            id = R.id.btnClose;
            View btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.couponContainer;
            View couponContainer = ViewBindings.findChildViewById(rootView, id);
            if (couponContainer == null) {
                break missingId;
            }
            id = R.id.tncContainer;
            ViewGroup tncContainer = ViewBindings.findChildViewById(rootView, id);
            if (tncContainer == null) {
                break missingId;
            }
            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tvPromoCode;
            TextView tvPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoCode == null) {
                break missingId;
            }
            return new VoucherSheetBinding(rootView, actionContainer, btnClose, couponContainer, tncContainer, tvDescription, tvPromoCode);
        }
        // getResourceName turns the numeric id into its full resource name, which makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
