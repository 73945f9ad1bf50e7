/*
 * Holds typed references to the ten views of the future_order_selection layout: its LinearLayout
 * root, a RecyclerView, two TextViews and seven plain Views. The two inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each required child by id, in a fixed order, and
 * stops at the first one not found with an exception that names it. All fields are final and are
 * set once in the private constructor, so inflate and bind are the only ways to get a binding.
 */
package app.internal.common.shared.lib.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding for layout future_order_selection.xml, written as the view-binding compiler would generate it.
 */
public final class FutureOrderSelectionBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root it is given to LinearLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View defaultGoneView;

    @NonNull
    public final View defaultHiddenView;

    @NonNull
    public final View defaultShownView;

    @NonNull
    public final View ivCross;

    /**
     * The only field typed as a RecyclerView; bind's lookup assigns to this type, so a view of
     * another class under rv_slots fails with a ClassCastException.
     */
    @NonNull
    public final RecyclerView rvSlots;

    @NonNull
    public final View secondDefaultHiddenView;

    @NonNull
    public final TextView tvSelectedDay;

    @NonNull
    public final TextView tvSelectedTime;

    @NonNull
    public final View tvFutureOrderProceed;

    /**
     * Private and reached only through bind, which passes the views in the same order as the
     * fields.
     */
    private FutureOrderSelectionBinding(@NonNull LinearLayout rootView, @NonNull View defaultGoneView, @NonNull View defaultHiddenView, @NonNull View defaultShownView, @NonNull View ivCross, @NonNull RecyclerView rvSlots, @NonNull View secondDefaultHiddenView, @NonNull TextView tvSelectedDay, @NonNull TextView tvSelectedTime, @NonNull View tvFutureOrderProceed) {
        this.rootView = rootView;
        this.defaultGoneView = defaultGoneView;
        this.defaultHiddenView = defaultHiddenView;
        this.defaultShownView = defaultShownView;
        this.ivCross = ivCross;
        this.rvSlots = rvSlots;
        this.secondDefaultHiddenView = secondDefaultHiddenView;
        this.tvSelectedDay = tvSelectedDay;
        this.tvSelectedTime = tvSelectedTime;
        this.tvFutureOrderProceed = tvFutureOrderProceed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FutureOrderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the LayoutInflater has no parent to build LayoutParams for the
        // root, and the root's own layout_ attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FutureOrderSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the layout's root rather
        // than the parent. The parent, when given, still supplies the root's LayoutParams, and the
        // next line attaches the root by hand.
        View root = inflater.inflate(R.layout.future_order_selection, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FutureOrderSelectionBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after any break it names the view that was
        // not found.
        int id;
        // Each lookup that returns null breaks out of this labeled block to the throw below; the
        // block is left normally only by the return once all ten views are found.
        missingId: {
            id = R.id.defaultGoneView;
            View defaultGoneView = ViewBindings.findChildViewById(rootView, id);
            if (defaultGoneView == null) break missingId;
            id = R.id.defaultHiddenView;
            View defaultHiddenView = ViewBindings.findChildViewById(rootView, id);
            if (defaultHiddenView == null) break missingId;
            id = R.id.defaultShownView;
            View defaultShownView = ViewBindings.findChildViewById(rootView, id);
            if (defaultShownView == null) break missingId;
            id = R.id.iv_cross;
            View ivCross = ViewBindings.findChildViewById(rootView, id);
            if (ivCross == null) break missingId;
            id = R.id.rv_slots;
            RecyclerView rvSlots = ViewBindings.findChildViewById(rootView, id);
            if (rvSlots == null) break missingId;
            id = R.id.secondDefaultHiddenView;
            View secondDefaultHiddenView = ViewBindings.findChildViewById(rootView, id);
            if (secondDefaultHiddenView == null) break missingId;
            id = R.id.tvSelectedDay;
            TextView tvSelectedDay = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedDay == null) break missingId;
            id = R.id.tvSelectedTime;
            TextView tvSelectedTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedTime == null) break missingId;
            id = R.id.tv_future_order_proceed;
            View tvFutureOrderProceed = ViewBindings.findChildViewById(rootView, id);
            if (tvFutureOrderProceed == null) break missingId;
            // Reached only when every lookup above succeeded; this is the only path that returns a
            // binding.
            return new FutureOrderSelectionBinding((LinearLayout) rootView, defaultGoneView, defaultHiddenView, defaultShownView, ivCross, rvSlots, secondDefaultHiddenView, tvSelectedDay, tvSelectedTime, tvFutureOrderProceed);
        }
        // getResourceName gives the full name in package:id/entry form. If rv_slots is absent, for
        // example, id still holds R.id.rv_slots and the message ends in id/rv_slots.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
