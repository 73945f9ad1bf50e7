/*
 * Binds StaticPageFragment's views from its inflated layout. The constructor looks up the back
 * button, toolbar title and static container, stores them in the fragment's fields and routes
 * back-button clicks to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class StaticPageFragment_ViewBinding implements Unbinder {
    public StaticPageFragment target;

    public View ivBackView;

    public StaticPageFragment_ViewBinding(final StaticPageFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field in its message, when the id is missing
        // from source.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.clStaticContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_static_container, "field 'clStaticContainer'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        StaticPageFragment target = this.target;
        // target doubles as the bound flag: it is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.clStaticContainer = null;

        // The back-button view is kept only so its click listener can be removed here, which drops
        // that listener's reference to the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
