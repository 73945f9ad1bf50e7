/*
 * Shows one loyalty voucher as a list row: bind fills its texts from the voucher, marks it as
 * already applied when its coupon code matches the deal held in PrefManager, and logs view events.
 * Clicks on apply and on terms go to an OnVoucherActionListener by adapter position, so the
 * adapter maps the position back to its voucher. A terms click before any bind shows an empty
 * description, because the voucher field is still null.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents;
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.torlevex.api.model.promotions.Deal;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class LoyaltyVoucherPromotionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_offer_header)
    AppCompatTextView tvOfferHeader;
    @BindView(R.id.tv_offer_desc)
    AppCompatTextView tvOfferDesc;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_offer_apply)
    protected AppCompatTextView tvOfferApply;
    @BindView(R.id.tv_offer_tc)
    AppCompatTextView tvOfferTc;
    @BindView(R.id.tv_coupon_code)
    protected AppCompatTextView tvCouponCode;
    @BindView(R.id.tv_offers_label)
    AppCompatTextView tvOffersLabel;

    //timer and messages
    @BindView(R.id.cvTimer)
    CardView cvTimer;
    @BindView(R.id.tvAdditionalItemMessage)
    AppCompatTextView tvAdditionalItemMessage;
    @BindView(R.id.tvOfferError)
    AppCompatTextView tvOfferError;

    public Voucher voucher;
    public Deal appliedDeal;

    public LoyaltyVoucherPromotionViewHolder(View itemView, OnVoucherActionListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Read here and again on every bind, so a rebound row reflects the currently stored deal.
        appliedDeal = PrefManager.getInstance().getDeal();
        tvOfferApply.setOnClickListener(v -> onApplyClick(clickListener, v));
        tvOfferTc.setOnClickListener(v -> onTermsClick(clickListener, v));
    }

    public void bind(Voucher voucher, boolean hasDaysSlot) {
        this.voucher = voucher;

        // Only the row at adapter position 0 shows the section label; a holder with no position
        // reports -1 and hides it.
        if (getAdapterPosition() == 0) {
            //first item shows the section label
            tvOffersLabel.setVisibility(View.VISIBLE);
            tvOffersLabel.setText(tvOffersLabel.getContext().getString(R.string.unlocked_hardees_reward_vouchers));
        } else {
            //hide label for the other items
            tvOffersLabel.setVisibility(View.GONE);
        }

        //hide timer and messages
        cvTimer.setVisibility(View.INVISIBLE);
        // The timer card is made INVISIBLE, so it keeps its space, while the two message views are
        // removed from layout with GONE.
        tvAdditionalItemMessage.setVisibility(View.GONE);
        tvOfferError.setVisibility(View.GONE);


        // The description is blank when the voucher has no reward info, else its trimmed text; the
        // header shows the label only when reward info also has extra JSON.
        tvOfferDesc.setText(voucher.getRewardInfo() == null ? "" : voucher.getRewardInfo().getDescription().trim());
        if (voucher.getRewardInfo() != null && voucher.getRewardInfo().getExtraJson()!=null) {
            tvOfferHeader.setVisibility(View.VISIBLE);
            tvOfferHeader.setText(voucher.getRewardInfo().getLabel());
        } else
            tvOfferHeader.setVisibility(View.GONE);

        tvCouponCode.setText(voucher.getCouponCode());
        appliedDeal = PrefManager.getInstance().getDeal();
        // Marked applied only when the stored deal has a non-blank code equal to this voucher's
        // code: stored SAVE10 and voucher SAVE10 give the disabled Applied state, while a blank or
        // different stored code leaves the row applicable. Both branches set text and state
        // because holders are reused.
        if (appliedDeal != null && !ProductTextUtils.isBlank(appliedDeal.getCouponCode()) && appliedDeal.getCouponCode().equals(voucher.getCouponCode())) {
            tvOfferApply.setText(tvOfferApply.getContext().getString(R.string.applied));
            setApplyEnabled(false);
        } else {
            tvOfferApply.setText(tvOfferApply.getContext().getString(R.string.apply));
            setApplyEnabled(true);
        }

        // Both events use the reward heading for the stored country key and the shown code, and
        // fire on every bind, so a row scrolled back into view is logged again.
        if (voucher.getRewardInfo() != null) {
            FirebaseLoyaltyEvents.INSTANCE.loyaltyVouchersViewed(voucher.getRewardInfo().getLocalizedHeading(PrefManager.getInstance().getCountryKey()), tvCouponCode.getText().toString());
            LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyApplyCouponEvent("ViewCouponInApplyCouponScreen", voucher.getRewardInfo().getLocalizedHeading(PrefManager.getInstance().getCountryKey()), tvCouponCode.getText().toString());

        }
    }

    /**
     * Disabled state is made visible by dropping alpha to 0.5 as well as turning off enabled and
     * clickable.
     */
    public final void setApplyEnabled(boolean enabled) {
        tvOfferApply.setEnabled(enabled);
        tvOfferApply.setClickable(enabled);
        tvOfferApply.setAlpha(enabled ? 1f : 0.5f);
    }

    public final void onApplyClick(OnVoucherActionListener clickListener, View v) {
        // Only the position is passed; the listener gets -1 when no adapter position is available.
        clickListener.onApplyClicked(getAdapterPosition());
    }

    public final void onTermsClick(OnVoucherActionListener clickListener, View v) {
      // The dialog gets the ok string as title, the voucher label or an empty string as
      // description, false for the single-button flag and an empty offer id.
      String title =  ResourceProvider.Companion.getResourceProvider(App.getContext()).getString(R.string.ok);
        String description = voucher!= null && voucher.getRewardInfo()!=null ?voucher.getRewardInfo().getLabel():"";
        clickListener.showInfoDialog(getAdapterPosition(), false, title, description, "");
    }
    public interface OnVoucherActionListener {
        void showInfoDialog(int adapterPosition, boolean isSingleButton, String title, String description, String offerId);

        void onApplyClicked(int adapterPosition);
    }

}
