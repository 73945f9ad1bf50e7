/*
 * Looks up the six views that HardeesApplyCouponCartViewHolder adds and stores them in its fields,
 * after the base binding has filled the inherited ones. unbind clears them again in the reverse
 * order.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesApplyCouponCartViewHolder_ViewBinding extends ApplyCouponCartViewHolder_ViewBinding {
    /**
     * Holds the bound holder until unbind. A null value marks the binding as already cleared.
     */
    public HardeesApplyCouponCartViewHolder target;

    public HardeesApplyCouponCartViewHolder_ViewBinding(HardeesApplyCouponCartViewHolder target, View source) {
        // The base constructor runs first, so the inherited views are set before these lookups.
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception naming the field if the layout lacks the id or the
        // view has another type.
        target.ibDelete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'ibDelete'", AppCompatImageButton.class);
        target.tvAppliedCouponId = Utils.findRequiredViewAsType(source, R.id.tv_applied_coupon_id, "field 'tvAppliedCouponId'", AppCompatTextView.class);
        target.tvCategoryInfo = Utils.findRequiredViewAsType(source, R.id.tv_categoryInfo, "field 'tvCategoryInfo'", AppCompatTextView.class);
        target.tvUseReward = Utils.findRequiredViewAsType(source, R.id.tv_use_reward, "field 'tvUseReward'", AppCompatTextView.class);
        target.tvAdditionalItemMessage = Utils.findRequiredViewAsType(source, R.id.tvAdditionalItemMessage, "field 'tvAdditionalItemMessage'", AppCompatTextView.class);
        target.tvOfferError = Utils.findRequiredViewAsType(source, R.id.tvOfferError, "field 'tvOfferError'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        HardeesApplyCouponCartViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibDelete = null;
        target.tvAppliedCouponId = null;
        target.tvCategoryInfo = null;
        target.tvUseReward = null;
        target.tvAdditionalItemMessage = null;
        target.tvOfferError = null;

        // This class's own fields are cleared before the base binding clears the inherited ones.
        super.unbind();
    }
}
