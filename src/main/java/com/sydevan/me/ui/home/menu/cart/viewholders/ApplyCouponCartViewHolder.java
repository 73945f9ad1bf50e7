/*
 * Draws the cart's coupon row in one of three states and forwards its clicks. bind stores the code
 * and the validation result, picks the state from them, and calls the matching show method. That
 * method sets the background, texts and visibilities for the state. Each show method sets every
 * visibility it relies on, so any state can follow another when the holder is reused. Clicks on
 * the row, the offer-info text and the delete text report the holder's adapter position to the
 * Listener.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.CartConstants$CouponValidationEnum;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

/**
 * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 */
public class ApplyCouponCartViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cl_main)
    ConstraintLayout clMain;

    @BindView(R.id.iv_coupon)
    protected AppCompatImageView ivCoupon;

    @BindView(R.id.tv_apply)
    protected AppCompatTextView tvTitle;

    @BindView(R.id.iv_explore_coupons)
    protected ImageView ivExploreCoupons;

    @BindView(com.pelrolia.sdk.R.id.tv_des)
    protected AppCompatTextView tvDes;

    @BindView(R.id.v_divider)
    protected View vDivider;

    @BindView(R.id.tv_delete_coupon)
    protected AppCompatTextView tvDeleteCoupon;

    @BindView(R.id.tv_offer_info)
    protected AppCompatTextView tvOfferInfo;

    @BindView(R.id.tv_use_reward)
    TextView tvUseReward;

    /**
     * The last code passed to bind, shown in the description of the valid and invalid states.
     */
    public String couponCode;

    /**
     * The last validation passed to bind. showValidCoupon reads its amounts, and bind reaches that
     * method only when it is non-null.
     */
    public CartValidationResModel validation;

    /**
     * Derived in bind. Only INVALID_COUPON and VALID_COUPON get their own display, and everything
     * else falls to showNoCoupon.
     */
    public CartConstants$CouponValidationEnum couponState;

    /**
     * Fixed at construction. showNoCoupon uses it to restore the reward link.
     */
    protected final boolean isRedemptionEnabled;

    /**
     * ButterKnife.bind must run before the click listeners are set, since the view fields are null
     * until bound. isRedemptionEnabled sets the visibility of the reward link in the no-coupon state.
     */
    public ApplyCouponCartViewHolder(View itemView, final Listener listener, boolean isRedemptionEnabled){
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(view -> onRootClick(listener, view));
        tvOfferInfo.setOnClickListener(view -> onOfferInfoClick(listener, view));
        tvDeleteCoupon.setOnClickListener(view -> onDeleteClick(listener, view));
        this.isRedemptionEnabled = isRedemptionEnabled;

        // The valid and invalid states later hide tvUseReward. showNoCoupon restores it.
        if (isRedemptionEnabled){
            tvUseReward.setVisibility(View.VISIBLE);
        }else {
            tvUseReward.setVisibility(View.GONE);
        }
    }

    public void bind(String couponCode, CartValidationResModel validation, List<Integer> priceBreakUp) {

        this.couponCode = couponCode;
        this.validation = validation;

        // A blank code or a missing validation gives NO_COUPON. Otherwise couponApplied decides,
        // so a non-blank code with couponApplied 0 is INVALID_COUPON.
        if (!ProductTextUtils.isBlank(couponCode) && validation != null) {
            if (validation.getCouponApplied() == 1) {
                couponState = CartConstants$CouponValidationEnum.VALID_COUPON;
            } else {
                couponState = CartConstants$CouponValidationEnum.INVALID_COUPON;
            }
        } else {
            couponState = CartConstants$CouponValidationEnum.NO_COUPON;
        }
        if (couponState == CartConstants$CouponValidationEnum.INVALID_COUPON) {
            showInvalidCoupon();
        } else if (couponState == CartConstants$CouponValidationEnum.VALID_COUPON) {
            showValidCoupon();
        } else {
            showNoCoupon();
        }
    }

    /**
     * getAdapterPosition is read at click time, so it reflects moves since binding, and it can be
     * RecyclerView.NO_POSITION while a layout update is pending.
     */
    public final void onRootClick(Listener listener, View view) {
        listener.onCouponClick(getAdapterPosition());
    }

    public final void onOfferInfoClick(Listener listener, View view) {
        listener.onOfferInfoClick(getAdapterPosition());
    }

    public final void onDeleteClick(Listener listener, View view) {
        listener.onDeleteCoupon(getAdapterPosition());
    }

    public void showInvalidCoupon() {
        // Every resource is read through ResourceProvider with the application context rather than
        // the item view's context.
        clMain.setBackground(ResourceProvider.instance.forContext(App.getContext()).getDrawable(R.drawable.dotted_yellow_rect));
        tvDeleteCoupon.setTextColor(ResourceProvider.instance.forContext(App.getContext()).getColor(R.color.red_cart_back));
        vDivider.setVisibility(View.VISIBLE);
        tvOfferInfo.setVisibility(View.VISIBLE);
        tvDeleteCoupon.setVisibility(View.VISIBLE);
        tvDeleteCoupon.setText(ResourceProvider.instance.forContext(App.getContext()).getString(R.string.delete));
        ivExploreCoupons.setVisibility(View.GONE);
        tvUseReward.setVisibility(View.GONE);
        tvTitle.setText(ResourceProvider.instance.forContext(App.getContext()).getString(R.string.coupon_not_applied));
        tvDes.setVisibility(View.VISIBLE);
        tvDes.setTextColor(ResourceProvider.instance.forContext(App.getContext()).getColor(R.color.cart_dotted_yellow));
        // Formatted with Locale.ENGLISH, with the coupon code as the only argument.
        tvDes.setText(String.format(Locale.ENGLISH,
                ResourceProvider.instance.forContext(App.getContext()).getString(R.string.offer_kfc60_not_applied_on_this_order),
                couponCode));
    }

    public void showValidCoupon() {
        clMain.setBackground(ResourceProvider.instance.forContext(App.getContext()).getDrawable(R.drawable.dotted_green_rect));
        vDivider.setVisibility(View.VISIBLE);
        tvOfferInfo.setVisibility(View.VISIBLE);
        tvDeleteCoupon.setVisibility(View.VISIBLE);
        ivExploreCoupons.setVisibility(View.GONE);
        tvDeleteCoupon.setTextColor(ResourceProvider.instance.forContext(App.getContext()).getColor(R.color.red_cart_back));
        tvDeleteCoupon.setText(ResourceProvider.instance.forContext(App.getContext()).getString(R.string.delete));
        tvUseReward.setVisibility(View.GONE);
        tvTitle.setText(ResourceProvider.instance.forContext(App.getContext()).getString(R.string.coupon_applied));
        tvDes.setVisibility(View.VISIBLE);
        ivExploreCoupons.setVisibility(View.GONE);
        tvDes.setTextColor(ResourceProvider.instance.forContext(App.getContext()).getColor(R.color.cart_dotted_green));
        // Sums only amounts typed DISCOUNT. For example, DISCOUNT 5, DISCOUNT 2.5 and another type
        // at 10 give 7.5.
        float amount = 0;
        for (Amount amountItem : validation.getAmounts()) {
            if (amountItem.getType().equals("DISCOUNT"))
                amount += amountItem.getAmount();
        }
        // A nonzero saving appends a third positional placeholder, so the currency follows the
        // formatted amount. A zero saving uses the shorter string with the code and amount only.
        // Both formats use the default locale.
        if (amount != 0){
            String message = ResourceProvider.instance.forContext(App.getContext()).getString(R.string.offer_paylessnew_applied_you_saved_1_35_aed) + " %3$s";
            tvDes.setText(String.format(message, couponCode, ProductTextUtils.formatPriceFloat(amount), PrefManager.getInstance().getCurrency()));
        } else {
            tvDes.setText(String.format(ResourceProvider.instance.forContext(App.getContext()).getString(R.string.offer_paylessnew_applied), couponCode, ProductTextUtils.formatPriceFloat(amount)));
        }
    }

    /**
     * This state does not reset the delete text color.
     */
    public void showNoCoupon() {
        clMain.setBackground(ResourceProvider.instance.forContext(App.getContext()).getDrawable(R.drawable.gray_ripple));
        vDivider.setVisibility(View.GONE);
        tvOfferInfo.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
        tvDeleteCoupon.setVisibility(View.GONE);
        ivExploreCoupons.setVisibility(View.VISIBLE);
        tvUseReward.setVisibility(isRedemptionEnabled ? View.VISIBLE : View.GONE);
        tvTitle.setText(ResourceProvider.instance.forContext(App.getContext()).getString(R.string.apply_coupon));
    }

    /**
     * Each method receives the holder's adapter position from the click handlers.
     */
    public interface Listener {
        void onCouponClick(int position);

        void onOfferInfoClick(int position);

        void onDeleteCoupon(int position);
    }
}
