/*
 * Binds each view field of ApplyCouponCartViewHolder by looking it up by id in the row view and
 * casting it to the field's type. unbind clears those fields again. The constructor fills the
 * fields, and unbind nulls them and may run only once per binding.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class ApplyCouponCartViewHolder_ViewBinding implements Unbinder {
  public ApplyCouponCartViewHolder target;

  public ApplyCouponCartViewHolder_ViewBinding(ApplyCouponCartViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing or the view has
    // another type.
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvTitle'", AppCompatTextView.class);
    target.ivExploreCoupons = Utils.findRequiredViewAsType(source, R.id.iv_explore_coupons, "field 'ivExploreCoupons'", ImageView.class);
    // The description view's id comes from com.pelrolia.sdk.R, so the layout must use that id.
    target.tvDes = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
    // vDivider is a plain View, so no type check is needed.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvDeleteCoupon = Utils.findRequiredViewAsType(source, R.id.tv_delete_coupon, "field 'tvDeleteCoupon'", AppCompatTextView.class);
    target.tvOfferInfo = Utils.findRequiredViewAsType(source, R.id.tv_offer_info, "field 'tvOfferInfo'", AppCompatTextView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
    target.tvUseReward = Utils.findRequiredViewAsType(source, R.id.tv_use_reward, "field 'tvUseReward'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyCouponCartViewHolder target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoupon = null;
    target.tvTitle = null;
    target.ivExploreCoupons = null;
    target.tvDes = null;
    target.vDivider = null;
    target.tvDeleteCoupon = null;
    target.tvOfferInfo = null;
    target.clMain = null;
    target.tvUseReward = null;
  }
}
