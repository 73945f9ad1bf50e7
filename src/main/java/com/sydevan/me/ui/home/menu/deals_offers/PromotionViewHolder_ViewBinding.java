/*
 * Fills the twelve view fields of a PromotionViewHolder by resource id in its constructor and
 * clears them again in unbind. It follows the ButterKnife Unbinder contract. Because the holder's
 * view fields are package-private or protected, this class must stay in the same package.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class PromotionViewHolder_ViewBinding implements Unbinder {
  public PromotionViewHolder target;

  /**
   * findRequiredViewAsType throws when a view id is missing or has the wrong type, and the message
   * names the field that failed.
   */
  public PromotionViewHolder_ViewBinding(PromotionViewHolder target, View source) {
    this.target = target;

    target.tvOfferHeader = Utils.findRequiredViewAsType(source, R.id.tv_offer_header, "field 'tvOfferHeader'", AppCompatTextView.class);
    target.tvOfferDesc = Utils.findRequiredViewAsType(source, R.id.tv_offer_desc, "field 'tvOfferDesc'", AppCompatTextView.class);
    target.tvOfferApply = Utils.findRequiredViewAsType(source, R.id.tv_offer_apply, "field 'tvOfferApply'", AppCompatTextView.class);
    target.tvOfferTc = Utils.findRequiredViewAsType(source, R.id.tv_offer_tc, "field 'tvOfferTc'", AppCompatTextView.class);
    target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", AppCompatTextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_View, "field 'topView'", ConstraintLayout.class);
    target.tvOffersLabel = Utils.findRequiredViewAsType(source, R.id.tv_offers_label, "field 'tvOffersLabel'", AppCompatTextView.class);
    target.tvPendingTime = Utils.findRequiredViewAsType(source, R.id.tvPendingTime, "field 'tvPendingTime'", AppCompatTextView.class);
    target.cvTimer = Utils.findRequiredViewAsType(source, R.id.cvTimer, "field 'cvTimer'", CardView.class);
    target.tvSecLeft = Utils.findRequiredViewAsType(source, R.id.tvSecLeft, "field 'tvSecLeft'", AppCompatTextView.class);
    target.tvOfferError = Utils.findRequiredViewAsType(source, R.id.tvOfferError, "field 'tvOfferError'", AppCompatTextView.class);
    target.tvAdditionalItemMessage = Utils.findRequiredViewAsType(source, R.id.tvAdditionalItemMessage, "field 'tvAdditionalItemMessage'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PromotionViewHolder target = this.target;
    // A second unbind throws. target is cleared first, so each binding can be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field on the holder is null, and any later bind or timer call on that
    // holder would fail.
    target.tvOfferHeader = null;
    target.tvOfferDesc = null;
    target.tvOfferApply = null;
    target.tvOfferTc = null;
    target.tvCouponCode = null;
    target.topView = null;
    target.tvOffersLabel = null;
    target.tvPendingTime = null;
    target.cvTimer = null;
    target.tvSecLeft = null;
    target.tvOfferError = null;
    target.tvAdditionalItemMessage = null;
  }
}
