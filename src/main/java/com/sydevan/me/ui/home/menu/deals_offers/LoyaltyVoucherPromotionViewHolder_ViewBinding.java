/*
 * Finds the ten voucher-row views in a row's root view and stores them in the holder's fields,
 * then nulls those same fields in unbind. It attaches no listeners; the holder sets its own click
 * handlers after binding. Each lookup throws when the id is missing or the view has another type,
 * naming the field in the message.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class LoyaltyVoucherPromotionViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; set to null on unbind so a repeat call can be detected.
     */
    public LoyaltyVoucherPromotionViewHolder target;

    public LoyaltyVoucherPromotionViewHolder_ViewBinding(LoyaltyVoucherPromotionViewHolder target, View source) {
        this.target = target;

        target.tvOfferHeader = Utils.findRequiredViewAsType(source, R.id.tv_offer_header, "field 'tvOfferHeader'", AppCompatTextView.class);
        target.tvOfferDesc = Utils.findRequiredViewAsType(source, R.id.tv_offer_desc, "field 'tvOfferDesc'", AppCompatTextView.class);
        // vDivider has no specific type, so it is taken as a plain View with no cast.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.tvOfferApply = Utils.findRequiredViewAsType(source, R.id.tv_offer_apply, "field 'tvOfferApply'", AppCompatTextView.class);
        target.tvOfferTc = Utils.findRequiredViewAsType(source, R.id.tv_offer_tc, "field 'tvOfferTc'", AppCompatTextView.class);
        target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", AppCompatTextView.class);
        target.tvOffersLabel = Utils.findRequiredViewAsType(source, R.id.tv_offers_label, "field 'tvOffersLabel'", AppCompatTextView.class);
        target.cvTimer = Utils.findRequiredViewAsType(source, R.id.cvTimer, "field 'cvTimer'", CardView.class);
        target.tvAdditionalItemMessage = Utils.findRequiredViewAsType(source, R.id.tvAdditionalItemMessage, "field 'tvAdditionalItemMessage'", AppCompatTextView.class);
        target.tvOfferError = Utils.findRequiredViewAsType(source, R.id.tvOfferError, "field 'tvOfferError'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        LoyaltyVoucherPromotionViewHolder target = this.target;
        // Calling unbind a second time throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOfferHeader = null;
        target.tvOfferDesc = null;
        target.vDivider = null;
        target.tvOfferApply = null;
        target.tvOfferTc = null;
        target.tvCouponCode = null;
        target.tvOffersLabel = null;
        target.cvTimer = null;
        target.tvAdditionalItemMessage = null;
        target.tvOfferError = null;
    }
}
