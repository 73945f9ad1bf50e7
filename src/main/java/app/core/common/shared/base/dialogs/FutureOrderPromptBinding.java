/*
 * Holds typed references to the six required children of the future-order prompt layout. The
 * inflate overloads inflate the layout unattached and optionally add it to a parent. bind then
 * finds each child by id and builds the binding only when all of them exist; otherwise it throws
 * with the missing id's name.
 */
package app.core.common.shared.base.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qtr.hardeesburger.fastfood.R;

/**
 * View binding for layout future_order_prompt.xml, written as the view-binding compiler would generate it.
 */
public final class FutureOrderPromptBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View btnArrivedEarly;

    @NonNull
    public final View clIWillContainer;

    @NonNull
    public final View frameRescheduleOrder;

    /**
     * Looked up under iv_cross, the same id that the reschedule-slot binding uses for its close
     * icon.
     */
    @NonNull
    public final View ivCross;

    @NonNull
    public final View rescheduleContainer;

    @NonNull
    public final TextView tvDescription;

    private FutureOrderPromptBinding(@NonNull LinearLayout rootView, @NonNull View btnArrivedEarly, @NonNull View clIWillContainer, @NonNull View frameRescheduleOrder, @NonNull View ivCross, @NonNull View rescheduleContainer, @NonNull TextView tvDescription) {
        this.rootView = rootView;
        this.btnArrivedEarly = btnArrivedEarly;
        this.clIWillContainer = clIWillContainer;
        this.frameRescheduleOrder = frameRescheduleOrder;
        this.ivCross = ivCross;
        this.rescheduleContainer = rescheduleContainer;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FutureOrderPromptBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves attaching to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FutureOrderPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root itself, which bind then expects.
        View root = inflater.inflate(R.layout.future_order_prompt, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FutureOrderPromptBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so it names the view that broke the block.
        int id;
        // The six lookups run in this order, and the first missing view ends them. For example,
        // without frame_reschedule_order the error names that id, and the later ids are never
        // checked.
        missingId: {
            id = R.id.btn_arrived_early;
            View btnArrivedEarly = ViewBindings.findChildViewById(rootView, id);
            if (btnArrivedEarly == null) break missingId;
            id = R.id.cl_i_will_container;
            View clIWillContainer = ViewBindings.findChildViewById(rootView, id);
            if (clIWillContainer == null) break missingId;
            id = R.id.frame_reschedule_order;
            View frameRescheduleOrder = ViewBindings.findChildViewById(rootView, id);
            if (frameRescheduleOrder == null) break missingId;
            id = R.id.iv_cross;
            View ivCross = ViewBindings.findChildViewById(rootView, id);
            if (ivCross == null) break missingId;
            id = R.id.rescheduleContainer;
            View rescheduleContainer = ViewBindings.findChildViewById(rootView, id);
            if (rescheduleContainer == null) break missingId;
            id = R.id.tv_description;
            // The lookup's generic type casts the view to TextView at this assignment.
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) break missingId;
            // The root is cast to LinearLayout, so a layout with another root type throws here.
            return new FutureOrderPromptBinding((LinearLayout) rootView, btnArrivedEarly, clIWillContainer, frameRescheduleOrder, ivCross, rescheduleContainer, tvDescription);
        }
        // getResourceName gives the package-qualified name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
