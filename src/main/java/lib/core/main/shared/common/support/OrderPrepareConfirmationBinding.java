/*
 * Binds the order_prepare_confirmation layout: inflate builds the view tree and hands its root to
 * bind, which looks up the five child views by id and keeps them, with the LinearLayout root, in
 * one object. Callers reach the children through the public final fields and the root through
 * getRoot. A missing child stops bind with a NullPointerException naming that id's resource, so a
 * layout edit that drops or renames one of these ids fails at binding time instead of on first
 * use.
 */
package lib.core.main.shared.common.support;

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
 * View binding for layout order_prepare_confirmation.xml, written as the view-binding compiler would generate it.
 */
public final class OrderPrepareConfirmationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View clKeepScheduledTime;

    @NonNull
    public final View cvPrepareNow;

    @NonNull
    public final View ivCross;

    @NonNull
    public final TextView keepScheduledTimeText;

    @NonNull
    public final TextView prepTimeText;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private OrderPrepareConfirmationBinding(@NonNull LinearLayout rootView, @NonNull View clKeepScheduledTime, @NonNull View cvPrepareNow, @NonNull View ivCross, @NonNull TextView keepScheduledTimeText, @NonNull TextView prepTimeText) {
        this.rootView = rootView;
        this.clKeepScheduledTime = clKeepScheduledTime;
        this.cvPrepareNow = cvPrepareNow;
        this.ivCross = ivCross;
        this.keepScheduledTimeText = keepScheduledTimeText;
        this.prepTimeText = prepTimeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderPrepareConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderPrepareConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which bind needs; attaching is then done by hand.
        View root = inflater.inflate(R.layout.order_prepare_confirmation, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static OrderPrepareConfirmationBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step, so after a break it names exactly the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.cl_keep_scheduled_time;
            View clKeepScheduledTime = ViewBindings.findChildViewById(rootView, id);
            if (clKeepScheduledTime == null) break missingId;
            id = R.id.cv_prepare_now;
            View cvPrepareNow = ViewBindings.findChildViewById(rootView, id);
            if (cvPrepareNow == null) break missingId;
            id = R.id.iv_cross;
            View ivCross = ViewBindings.findChildViewById(rootView, id);
            if (ivCross == null) break missingId;
            id = R.id.keepScheduledTimeText;
            TextView keepScheduledTimeText = ViewBindings.findChildViewById(rootView, id);
            if (keepScheduledTimeText == null) break missingId;
            id = R.id.prepTimeText;
            TextView prepTimeText = ViewBindings.findChildViewById(rootView, id);
            if (prepTimeText == null) break missingId;
            // The cast requires the layout's root element to be a LinearLayout; any other root
            // type throws ClassCastException here.
            return new OrderPrepareConfirmationBinding((LinearLayout) rootView, clKeepScheduledTime, cvPrepareNow, ivCross, keepScheduledTimeText, prepTimeText);
        }
        // getResourceName gives the full "package:id/name" form, which makes the message point at
        // the exact layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
