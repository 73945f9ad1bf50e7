/*
 * Renders the cart's coupon row in one of three states, chosen from the coupon code and the latest
 * cart validation. bind stores both values in inherited fields, derives couponState and dispatches
 * to showInvalidCoupon, showValidCoupon or showNoCoupon. Each state method sets the visibility of
 * the row's views itself, so a recycled row does not keep views left visible by an earlier state.
 * The delete button passes the row's adapter position to the listener. Texts come from
 * AppResources and the currency from the session config.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.CartConstants$CouponValidationEnum;
import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.promotions.Deal;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

/**
 * Hardees Specific implementation
 */
public class HardeesApplyCouponCartViewHolder extends ApplyCouponCartViewHolder {

    /**
     * Shows the deal's special instructions, localized with the stored country key, in both the
     * valid and the invalid state, and is hidden otherwise.
     */
    @BindView(R.id.tvOfferError)
    AppCompatTextView tvOfferError;
    @BindView(R.id.ib_delete)
    AppCompatImageButton ibDelete;
    @BindView(R.id.tv_applied_coupon_id)
    AppCompatTextView tvAppliedCouponId;

    @BindView(R.id.tv_categoryInfo)
    AppCompatTextView tvCategoryInfo;
    @BindView(R.id.tv_use_reward)
    AppCompatTextView tvUseReward;

    /**
     * In the invalid state this holds either the mapped coupon error or the remaining-amount hint,
     * never both, because a non-blank error skips the hint.
     */
    @BindView(R.id.tvAdditionalItemMessage)
    AppCompatTextView tvAdditionalItemMessage;

    /**
     * enableUseReward is captured by the delete listener as well as used once here, so the
     * use-reward link's first visibility and its state after a delete follow the same flag.
     */
    public HardeesApplyCouponCartViewHolder(View itemView, Listener listener,boolean enableUseReward) {
        super(itemView, listener,enableUseReward);

        // The use-reward link is made visible before the listener is told, so it is already shown
        // when the coupon is removed.
        ibDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(enableUseReward){
                    tvUseReward.setVisibility(View.VISIBLE);
                }
                // getAdapterPosition is read at click time, so the listener gets the current
                // position, which can be RecyclerView.NO_POSITION while the row is being removed
                // or rebound.
                listener.onDeleteCoupon(getAdapterPosition());
            }
        });
        if(enableUseReward){ tvUseReward.setVisibility(View.VISIBLE); }else{ tvUseReward.setVisibility(View.GONE); }
    }

    /**
     * The fields are assigned before dispatch because the show methods read validation and
     * couponCode from them, not from parameters.
     */
    @Override
    public void bind(String couponCode, CartValidationResModel cartValidationResModel, List<Integer> forms) {
        this.validation = cartValidationResModel;
        this.couponCode = couponCode;

        // A blank code or a null validation gives NO_COUPON whatever the server reported;
        // otherwise getCouponApplied() == 1 gives VALID_COUPON, and 0 or any other value gives
        // INVALID_COUPON.
        if (ProductTextUtils.isBlank(couponCode) || validation == null) {
            couponState = CartConstants$CouponValidationEnum.NO_COUPON;
        } else {
            couponState = validation.getCouponApplied() == 1 ? CartConstants$CouponValidationEnum.VALID_COUPON : CartConstants$CouponValidationEnum.INVALID_COUPON;
        }

        if (couponState == CartConstants$CouponValidationEnum.INVALID_COUPON) {
            showInvalidCoupon();
        } else if (couponState == CartConstants$CouponValidationEnum.VALID_COUPON) {
            showValidCoupon();
        } else {
            showNoCoupon();
        }

    }

    @Override
    public void showInvalidCoupon() {
        String errror = "";
        // When there is no validation this returns before touching any view. bind never routes
        // here in that case, but a direct call would leave the row unchanged.
        if (validation == null) return;

        Deal deal = validation.getDeal();
        if (deal != null) {
            if(deal.getSpecialInstructions()!= null){
                tvOfferError.setVisibility(View.VISIBLE);
                tvOfferError.setText(deal.getSpecialInstructions().getLocalizedName(PrefManager.getInstance().getCountryKey()));
            }else{
                tvOfferError.setVisibility(View.GONE);
            }
            // A non-null error reason is mapped to display text. If the mapping yields blank text,
            // the flow falls through to the minimum-amount check as if there were no error.
            if (validation.getCouponErrRsn() != null) {
                errror = AppCommonUtils.getCouponErrorMessage(validation.getCouponErrRsn());
            }
            if(ProductTextUtils.isBlank(errror)){
                double dealDiscount = AppCommonUtils.calculateDealDiscount(validation, deal);
                // When the amounts list is empty, the additional-item message is hidden.
                if (!validation.getAmounts().isEmpty()) {
                    if (dealDiscount < deal.getMinCartAmount()) {
                        // Example: a deal minimum of 50 and a computed discount figure of 35 gives
                        // 15. This is formatted by formatPrice, followed by the configured
                        // currency, and placed between the two resource strings. When the figure
                        // reaches the minimum, the hint is hidden.
                        double reamingValue = (deal.getMinCartAmount() - dealDiscount);
                        tvAdditionalItemMessage.setVisibility(View.VISIBLE);
                        tvAdditionalItemMessage.setText(String.format("%s %s %s",
                                AppResources.Companion.getInstance(App.getContext()).getString(R.string.add_additional_items_woth),
                                ProductTextUtils.formatPrice(reamingValue) + " " + SessionManager.getInstance().getConfig().getCurrency(),
                                AppResources.Companion.getInstance(App.getContext()).getString(R.string.to_apply)));

                    }else{
                        tvAdditionalItemMessage.setVisibility(View.GONE);
                    }
                } else {
                    tvAdditionalItemMessage.setVisibility(View.GONE);
                }
            }else {
                tvAdditionalItemMessage.setVisibility(View.VISIBLE);
                tvAdditionalItemMessage.setText(errror);
            }
        }else{
            // Without a deal there is nothing to explain, so both message views are hidden.
            tvOfferError.setVisibility(View.GONE);
            tvAdditionalItemMessage.setVisibility(View.GONE);
        }

        // These views stay hidden in the invalid state whatever the deal. Only the delete button
        // is offered, with the cross icon and the orange background.
        vDivider.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
        tvDeleteCoupon.setVisibility(View.GONE);
        tvUseReward.setVisibility(View.GONE);
        tvAppliedCouponId.setVisibility(View.GONE);

        ibDelete.setVisibility(View.VISIBLE);
        ivCoupon.setImageResource(R.drawable.ic_cross_dark_blur);
        ibDelete.setBackgroundResource(R.drawable.coupon_not_applied_delete_orange);

        tvOfferInfo.setVisibility(View.VISIBLE);
        ivExploreCoupons.setVisibility(View.GONE);
        // The title prefers the deal's own coupon code and falls back to the code the row was
        // bound with.
        if (deal != null) {
            tvTitle.setText(String.format(AppResources.Companion.getInstance(App.getContext()).getString(R.string.coupon_not_applicable), deal.getCouponCode()));
        } else {
            tvTitle.setText(String.format(AppResources.Companion.getInstance(App.getContext()).getString(R.string.coupon_not_applicable), couponCode));
        }
        // Category text from the validation is shown only when it is non-blank.
        if(validation != null && !ProductTextUtils.isBlank(validation.getCategoryText())){
            tvCategoryInfo.setVisibility(View.VISIBLE);
            tvCategoryInfo.setText(validation.getCategoryText());
        }else {
            tvCategoryInfo.setVisibility(View.GONE);
        }
    }

    /**
     * This reads validation without a null check, relying on bind choosing VALID_COUPON only when
     * validation is non-null.
     */
    @Override
    public void showValidCoupon() {
        vDivider.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
        tvDeleteCoupon.setVisibility(View.GONE);
        tvCategoryInfo.setVisibility(View.GONE);
        tvAdditionalItemMessage.setVisibility(View.GONE);
        tvOfferError.setVisibility(View.GONE);
        tvOfferInfo.setVisibility(View.VISIBLE);
        tvUseReward.setVisibility(View.GONE);
        ivExploreCoupons.setVisibility(View.GONE);
        ibDelete.setVisibility(View.VISIBLE);
        ivCoupon.setImageResource(R.drawable.ic_green_checkbox);
        ibDelete.setBackgroundResource(R.drawable.coupon_applied_bg_green);
        ivExploreCoupons.setVisibility(View.GONE);

        Deal deal = validation.getDeal();
        if (deal != null) {
            // tvOfferError was hidden above and is shown again only when the deal carries special
            // instructions.
            if(deal.getSpecialInstructions()!= null){
                tvOfferError.setVisibility(View.VISIBLE);
                tvOfferError.setText(deal.getSpecialInstructions().getLocalizedName(PrefManager.getInstance().getCountryKey()));
            }else{
                tvOfferError.setVisibility(View.GONE);
            }
        }
        // Sums only amounts whose type equals "DISCOUNT" exactly (case-sensitive). Example: a
        // DISCOUNT entry of 1.5 plus an entry of 20 with another type gives 1.5.
        float totalAmount = 0;
        for (Amount value: validation.getAmounts()){
            if (value.getType().equals("DISCOUNT"))
                totalAmount += value.getAmount();
        }
        // A zero total, including one from an empty amounts list, falls back to the plain applied
        // title and hides the coupon-id line. A non-zero total puts the saved amount in the title
        // and moves the code into the bracketed line. The currency is passed before the amount, so
        // the resource's placeholders must follow that order.
        if(totalAmount != 0) {
            tvTitle.setText(String.format(AppResources.Companion.getInstance(App.getContext()).getString(R.string.offer_paylessnew_applied_you_saved_1_35_aed), SessionManager.getInstance().getConfig().getCurrency(), ProductTextUtils.formatPriceFloat(totalAmount)));
            tvAppliedCouponId.setText(String.format("( " + AppResources.Companion.getInstance(App.getContext()).getString(R.string.offer_paylessnew_applied) + " )", couponCode));
            tvAppliedCouponId.setVisibility(View.VISIBLE);
        }else {
            tvTitle.setText(String.format(AppResources.Companion.getInstance(App.getContext()).getString(R.string.offer_paylessnew_applied), couponCode));
            tvAppliedCouponId.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the row to the apply-coupon prompt: no delete button and the explore icon shown. The
     * use-reward link follows the inherited isRedemptionEnabled flag rather than the constructor
     * argument.
     */
    @Override
    public void showNoCoupon() {
        vDivider.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
        tvDeleteCoupon.setVisibility(View.GONE);
        tvCategoryInfo.setVisibility(View.GONE);
        tvAdditionalItemMessage.setVisibility(View.GONE);
        tvOfferError.setVisibility(View.GONE);
        tvAppliedCouponId.setVisibility(View.GONE);

        ibDelete.setVisibility(View.GONE);
        ivCoupon.setImageResource(R.drawable.ic_apply_coupan);
        tvOfferInfo.setVisibility(View.GONE);
        ivExploreCoupons.setVisibility(View.VISIBLE);
        tvUseReward.setVisibility(isRedemptionEnabled ? View.VISIBLE : View.GONE);
        tvTitle.setText(AppResources.Companion.getInstance(App.getContext()).getString(R.string.apply_coupon));
    }
}
