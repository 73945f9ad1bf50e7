/*
 * Connects the order selection fragment's view fields to its inflated layout and sends clicks on
 * the back arrow and the feedback button to the fragment's onViewClicked handler. Every lookup
 * fails with an exception if its ID is absent or the widget has the wrong type. The two clickable
 * views are kept so that unbind can remove their listeners. unbind is meant to run once, after the
 * views are gone, and a second call throws.
 */
package com.sydevan.me.ui.feedback;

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

public class OrderSelectionFragment_ViewBinding implements Unbinder {
    public OrderSelectionFragment target;
    /**
     * The two clickable views are held here so that unbind can detach their listeners directly.
     */
    public View viewBtnFeedback;
    public View viewIvBack;

    public OrderSelectionFragment_ViewBinding(final OrderSelectionFragment target, View source) {
        this.target = target;
        // Found as a plain View first, so the same object can be cast into the field and also
        // receive the listener.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        this.viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvOrderList = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
        target.tvEmptyHeader = Utils.findRequiredViewAsType(source, R.id.tv_empty_header, "field 'tvEmptyHeader'", AppCompatTextView.class);
        target.ivErrorImage = Utils.findRequiredViewAsType(source, R.id.iv_error_image, "field 'ivErrorImage'", AppCompatImageView.class);
        target.clEmptyOrderContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_empty_order_container, "field 'clEmptyOrderContainer'", ConstraintLayout.class);
        target.tvEmptyErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_desc, "field 'tvEmptyErrorDesc'", AppCompatTextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
        // The feedback button's listener set here is later replaced by the fragment's own
        // listener, which is set after binding.
        View view2 = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.btn_feedback, "field 'btnFeedback' and method 'onViewClicked'");
        target.btnFeedback = Utils.castView(view2, com.qtr.hardeesburger.fastfood.R.id.btn_feedback, "field 'btnFeedback'", AppCompatTextView.class);
        this.viewBtnFeedback = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderSelectionFragment target = this.target;
        // A null target means unbind already ran, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        target.btnFeedback = null;
        // The anonymous listeners capture the fragment, so they are removed to keep a
        // still-attached view from holding the fragment reachable.
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
        this.viewBtnFeedback.setOnClickListener(null);
        this.viewBtnFeedback = null;
    }
}
