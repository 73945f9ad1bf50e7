/*
 * Holds typed references to the five child views of one time-slot row: the card, the slot and
 * no-preference layouts, and the time and AM/PM texts. inflate builds the row from the item_slot
 * layout and hands it to bind, which finds each view by id. The binding is built only when every
 * view is found; otherwise a NullPointerException names the first missing id.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding of layout item_slot.xml.
 */
public final class ItemSlotBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Typed as CardView, so callers get the card's API such as corner radius and card background,
     * not just the base View API.
     */
    @NonNull
    public final CardView cvContainer;

    @NonNull
    public final View layoutNoPreference;

    @NonNull
    public final View layoutSlot;

    @NonNull
    public final TextView tvAmPm;

    @NonNull
    public final TextView tvTime;

    /**
     * Private so that bind is the only way in, and every argument has already been checked for
     * null there.
     */
    private ItemSlotBinding(@NonNull View rootView, @NonNull CardView cvContainer, @NonNull View layoutNoPreference, @NonNull View layoutSlot, @NonNull TextView tvAmPm, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.cvContainer = cvContainer;
        this.layoutNoPreference = layoutNoPreference;
        this.layoutSlot = layoutSlot;
        this.tvAmPm = tvAmPm;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSlotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false so the parent only supplies layout params, and bind always
        // receives the row's own root.
        View root = inflater.inflate(R.layout.item_slot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSlotBinding bind(@NonNull View rootView) {
        int id;
        // The snake_case ids (cv_container, tv_am_pm and so on) map to camelCase fields. A break
        // on the first miss leaves id holding the missing one.
        missingId: {
            id = R.id.cv_container;
            CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
            if (cvContainer == null) {
                break missingId;
            }
            id = R.id.layout_no_preference;
            View layoutNoPreference = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoPreference == null) {
                break missingId;
            }
            id = R.id.layout_slot;
            View layoutSlot = ViewBindings.findChildViewById(rootView, id);
            if (layoutSlot == null) {
                break missingId;
            }
            id = R.id.tv_am_pm;
            TextView tvAmPm = ViewBindings.findChildViewById(rootView, id);
            if (tvAmPm == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            return new ItemSlotBinding(rootView, cvContainer, layoutNoPreference, layoutSlot, tvAmPm, tvTime);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
