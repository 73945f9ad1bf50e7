/*
 * Binds the privacy page's back icon, toolbar title and static container into
 * HardeesPrivacyPageFragment. It wires a debounced tap on the back icon to onViewClicked and
 * undoes all of this on unbind.
 */
package com.sydevan.me.hardees.ui.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class HardeesPrivacyPageFragment_ViewBinding implements Unbinder {
    public HardeesPrivacyPageFragment target;

    /**
     * Kept only so unbind can remove the back icon's listener.
     */
    public View ivBackView;

    public HardeesPrivacyPageFragment_ViewBinding(final HardeesPrivacyPageFragment target, View source) {
        this.target = target;

        View view;
        // R here is com.pelrolia.sdk's, so iv_back and tv_toolbar_title must use that library's ids.
        // cl_static_container uses the app's R.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // Passes the tapped view through, so the fragment's switch on its id decides what happens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.clStaticContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_static_container, "field 'clStaticContainer'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        HardeesPrivacyPageFragment target = this.target;
        // A second unbind call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.clStaticContainer = null;

        // Removing the listener releases the anonymous object that holds the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
