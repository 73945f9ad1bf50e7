/*
 * Looks up the deals-and-offers screen's views in a root view, stores them in the fragment's
 * fields, and wires four of them (back, explore, clear coupon code, apply) to the fragment's
 * single onViewClicked method. The constructor must run after the layout is inflated, since each
 * lookup fails when a view is absent or of another type. unbind reverses the work: it nulls every
 * field it set and removes the four click listeners, and it may be called only once per instance.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class DealsAndOffersFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    public DealsAndOffersFragment target;

    /**
     * Each clickable view is also kept in its own field so unbind can remove its listener after
     * the fragment's field has been cleared.
     */
    public View viewIvBack;

    public View viewTvExplore;

    public View viewTvApply;

    public View viewIvClearCouponCode;

    public DealsAndOffersFragment_ViewBinding(final DealsAndOffersFragment target, View source) {
        this.target = target;

        View view;
        // The text argument only names the field and method in the error thrown when the id is
        // missing from source; findRequiredView comes first and castView after because the raw
        // view is both cast into the fragment field and kept for its listener.
        view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        viewIvBack = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not reach
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four listeners call the same method with the clicked view, so the fragment
                // has to tell them apart by that view, for example by its id.
                target.onViewClicked(clickedView);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvOffersLabel = Utils.findRequiredViewAsType(source, R.id.tv_offers_label, "field 'tvOffersLabel'", AppCompatTextView.class);
        target.rvDeals = Utils.findRequiredViewAsType(source, R.id.rv_deals, "field 'rvDeals'", RecyclerView.class);
        target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
        target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_explore, "field 'tvExplore' and method 'onViewClicked'");
        target.tvExplore = Utils.castView(view, R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
        viewTvExplore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
        target.etCouponCode = Utils.findRequiredViewAsType(source, R.id.et_coupon_code, "field 'etCouponCode'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_coupon_code, "field 'ivClearCouponCode' and method 'onViewClicked'");
        target.ivClearCouponCode = Utils.castView(view, R.id.iv_clear_coupon_code, "field 'ivClearCouponCode'", AppCompatImageView.class);
        viewIvClearCouponCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // vLine is taken as a plain View, so no cast is done and any view type under this id is
        // accepted.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
        target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", AppCompatTextView.class);
        viewTvApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.clCouponCodeInputContainer = Utils.findRequiredViewAsType(source, R.id.cl_coupon_code_input_container, "field 'clCouponCodeInputContainer'", ConstraintLayout.class);
        target.tvCouponInvalid = Utils.findRequiredViewAsType(source, R.id.tv_coupon_invalid, "field 'tvCouponInvalid'", AppCompatTextView.class);
        target.clCouponApplyContainer = Utils.findRequiredViewAsType(source, R.id.cl_coupon_apply_container, "field 'clCouponApplyContainer'", ConstraintLayout.class);
        target.tvErrorDescription = Utils.findRequiredViewAsType(source, R.id.tv_error_description, "field 'tvErrorDescription'", AppCompatTextView.class);
        target.rvHrdRewards = Utils.findRequiredViewAsType(source, R.id.rv_hrd_rewards, "field 'rvHrdRewards'", RecyclerView.class);
        target.tvRewardLabel = Utils.findRequiredViewAsType(source, R.id.tv_reward_label, "field 'tvRewardLabel'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        DealsAndOffersFragment target = this.target;
        // A second call on the same instance throws here instead of running the clears again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the views so they no longer hold on to the old view
        // hierarchy.
        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.tvOffersLabel = null;
        target.rvDeals = null;
        target.ivItemNotFound = null;
        target.tvErrorText = null;
        target.tvExplore = null;
        target.clErrorContainer = null;
        target.etCouponCode = null;
        target.ivClearCouponCode = null;
        target.vLine = null;
        target.tvApply = null;
        target.clCouponCodeInputContainer = null;
        target.tvCouponInvalid = null;
        target.clCouponApplyContainer = null;
        target.tvErrorDescription = null;
        target.rvHrdRewards = null;
        target.tvRewardLabel = null;

        // The listeners are removed through the kept views, since each anonymous listener holds
        // the fragment as its target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvExplore.setOnClickListener(null);
        viewTvExplore = null;
        viewIvClearCouponCode.setOnClickListener(null);
        viewIvClearCouponCode = null;
        viewTvApply.setOnClickListener(null);
        viewTvApply = null;
    }
}
