/*
 * Holds typed references to the reschedule-slot layout's nine required children. Both inflate
 * overloads inflate the layout unattached, add the root to the parent when asked, and pass it to
 * bind. bind looks each child up by id in a fixed order and builds the binding only when every one
 * is found.
 */
package app.base.core.shared.common.dialogs;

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
 * View binding for layout reschedule_order_slot.xml, written as the view-binding compiler would generate it.
 */
public final class RescheduleOrderSlotBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from the iv_cross id, not from an id named after this field.
     */
    @NonNull
    public final View closeIcon;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final View errorLayout;

    @NonNull
    public final View loadingView;

    /**
     * Bound from the tv_future_order_proceed id.
     */
    @NonNull
    public final View proceedButton;

    @NonNull
    public final RecyclerView slotsRecyclerView;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final View titleView;

    private RescheduleOrderSlotBinding(@NonNull LinearLayout rootView, @NonNull View closeIcon, @NonNull View contentLayout, @NonNull TextView dateText, @NonNull View errorLayout, @NonNull View loadingView, @NonNull View proceedButton, @NonNull RecyclerView slotsRecyclerView, @NonNull TextView timeText, @NonNull View titleView) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.dateText = dateText;
        this.errorLayout = errorLayout;
        this.loadingView = loadingView;
        this.proceedButton = proceedButton;
        this.slotsRecyclerView = slotsRecyclerView;
        this.timeText = timeText;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RescheduleOrderSlotBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RescheduleOrderSlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false here so that inflate returns the layout root rather
        // than the parent. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.reschedule_order_slot, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static RescheduleOrderSlotBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that was not found.
        int id;
        // A null lookup breaks out of this labelled block and skips the constructor. For example,
        // a layout without timeText leaves id at R.id.timeText, and the error below names that id.
        missingId: {
            id = R.id.iv_cross; // the ids the sheet's onClick tells apart
            View closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) break missingId;
            id = R.id.contentLayout;
            View contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) break missingId;
            id = R.id.errorLayout;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) break missingId;
            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missingId;
            id = R.id.tv_future_order_proceed;
            View proceedButton = ViewBindings.findChildViewById(rootView, id);
            if (proceedButton == null) break missingId;
            id = R.id.slotsRecyclerView;
            // The generic lookup casts to RecyclerView at this assignment, so a view of another
            // type under this id throws ClassCastException.
            RecyclerView slotsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (slotsRecyclerView == null) break missingId;
            id = R.id.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) break missingId;
            id = R.id.titleView;
            View titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            // Reached only when all nine children were found. The root must be a LinearLayout, or
            // this cast throws.
            return new RescheduleOrderSlotBinding((LinearLayout) rootView, closeIcon, contentLayout, dateText, errorLayout, loadingView, proceedButton, slotsRecyclerView, timeText, titleView);
        }
        // Turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
