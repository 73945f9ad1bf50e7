/*
 * Binds OrderHistoryFragment's toolbar, list and empty-state views from a source view. Clicks on
 * both the back button and the login text go to onViewClicked(View), which tells them apart by the
 * clicked view's id. Every lookup is required, so a missing id or wrong view type throws while
 * binding. unbind nulls each bound field and removes both click listeners, and a second call
 * throws.
 */
package com.sydevan.me.ui.home.profile.orders.orderhistory;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class OrderHistoryFragment_ViewBinding implements Unbinder {
    public OrderHistoryFragment target;
    /**
     * Both clickable views are stored here so unbind can remove their listeners after the
     * fragment's fields are nulled.
     */
    public View ivBackView;
    public View tvLoginView;

    public OrderHistoryFragment_ViewBinding(final OrderHistoryFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, for the exception thrown if
        // the id is absent.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, which lets onViewClicked branch on its id.
                target.onViewClicked(v);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The list must exist in the layout, since the fragment casts its layout manager and
        // attaches the adapter to it.
        target.rvOrderList = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
        target.tvEmptyHeader = Utils.findRequiredViewAsType(source, R.id.tv_empty_header, "field 'tvEmptyHeader'", AppCompatTextView.class);
        target.ivErrorImage = Utils.findRequiredViewAsType(source, R.id.iv_error_image, "field 'ivErrorImage'", AppCompatImageView.class);
        target.clEmptyOrderContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_empty_order_container, "field 'clEmptyOrderContainer'", ConstraintLayout.class);
        target.tvEmptyErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_desc, "field 'tvEmptyErrorDesc'", AppCompatTextView.class);
        // The login text is looked up as a plain view first so the same reference can be stored,
        // cast into the field and given a listener.
        view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderHistoryFragment target = this.target;
        // Clearing target first makes any later unbind fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.rvOrderList = null;
        target.tvEmptyHeader = null;
        target.ivErrorImage = null;
        target.clEmptyOrderContainer = null;
        target.tvEmptyErrorDesc = null;
        target.tvLogin = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        // Listeners are removed through the stored views, because the fragment's fields were
        // nulled above.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
