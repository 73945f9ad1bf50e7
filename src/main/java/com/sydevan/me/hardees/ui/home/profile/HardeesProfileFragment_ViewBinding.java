/*
 * Binds the delete-account row for the profile fragment on top of the base bindings. The
 * constructor finds the row in the inflated view, stores it on the fragment and sends debounced
 * taps to the fragment's onDeleteAccountClicked. unbind reverses this: it detaches the fragment,
 * clears the field, removes the listener and then lets the superclass release its own bindings.
 */
package com.sydevan.me.hardees.ui.home.profile;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.ui.home.profile.ProfileFragment_ViewBinding;

/** Binds the delete-account entry on top of what the superclass binds. */
public class HardeesProfileFragment_ViewBinding extends ProfileFragment_ViewBinding {
    public HardeesProfileFragment target;

    public View viewTvDeleteAccount;

    public HardeesProfileFragment_ViewBinding(HardeesProfileFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the layout has no tv_delete_account, and the description
        // string goes into that error message.
        View view = Utils.findRequiredView(source, R.id.tv_delete_account, "field 'tvDeleteAccount' and method 'onDeleteAccountClicked'");
        target.tvDeleteAccount = Utils.castView(view, R.id.tv_delete_account, "field 'tvDeleteAccount'", AppCompatTextView.class);
        viewTvDeleteAccount = view;
        // DebouncingOnClickListener drops a tap that comes right after another, so rapid taps do
        // not fire the delete request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteAccountClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HardeesProfileFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so a second unbind fails at the check above
        // instead of reaching fields that are already null.
        this.target = null;

        target.tvDeleteAccount = null;

        viewTvDeleteAccount.setOnClickListener(null);
        viewTvDeleteAccount = null;

        // The base bindings are released last, after this subclass has cleared its own.
        super.unbind();
    }
}
