/*
 * Renders one cart row that shows the state of an entered coupon, and passes delete and terms taps
 * to a listener along with the holder's adapter position. bindCoupon stores the code and picks a
 * validation state from the code and the server's validation result. It then paints either the
 * applied look or the not-applied look. Both looks show the same delete text but differ in offer
 * text, colours, icon and dotted background. ButterKnife fills the view fields through the binding
 * class, so they can be used only after the constructor's bind call.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.menu.cart.CartConstants$CouponValidationEnum;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class CouponValidationCartViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_delete)
    AppCompatTextView tvDelete;

    @BindView(com.pelrolia.sdk.R.id.iv_image)
    AppCompatImageView ivImage;

    @BindView(R.id.cl_main)
    ConstraintLayout clMain;

    @BindView(R.id.tv_offer_text)
    AppCompatTextView tvOfferText;

    @BindView(R.id.tv_terms)
    AppCompatTextView tvTerms;

    /**
     * Set by bindCoupon so that showAppliedState can format it into the applied message.
     */
    public String couponCode;

    /**
     * Both callbacks receive getAdapterPosition(), which is RecyclerView.NO_POSITION (-1) when the
     * holder is not tied to adapter data.
     */
    public interface CouponActionListener {
        void onDeleteClicked(int pos);
        void onOfferInfoClick(int position);
    }

    public CouponActionListener listener;

    public CouponValidationCartViewHolder(View itemView, CouponActionListener listener) {
        super(itemView);
        this.listener = listener;
        // Must run before tvTerms is used below, because the view fields stay null until the
        // binding class fills them.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(CouponValidationCartViewHolder::onRootClicked);
        tvTerms.setOnClickListener(v -> onTermsClicked(listener, v));

    }

    private static void onRootClicked(View view) {
    }

    /**
     * Worked cases: code "SAVE" with couponApplied 1 gives VALID_COUPON and the applied look. The
     * same code with couponApplied 0 gives INVALID_COUPON. A blank code or a null result gives
     * NO_COUPON. INVALID_COUPON and NO_COUPON both lead to showNotAppliedState, so the two look
     * the same.
     */
    public void bindCoupon(String couponCode, CartValidationResModel cartValidationResModel, List<Integer> indexList) {
        this.couponCode = couponCode;
        CartConstants$CouponValidationEnum validationEnum;
        if (!ProductTextUtils.isBlank(couponCode) && cartValidationResModel != null) {
            // Only exactly 1 counts as applied; any other value, including 0, marks the coupon
            // invalid.
            if (cartValidationResModel.getCouponApplied() == 1)
                validationEnum = CartConstants$CouponValidationEnum.VALID_COUPON;
            else
                validationEnum = CartConstants$CouponValidationEnum.INVALID_COUPON;

        } else {
            validationEnum = CartConstants$CouponValidationEnum.NO_COUPON;
        }

        if (CartConstants$CouponValidationEnum.VALID_COUPON == validationEnum) {
            showAppliedState();
        } else {
            showNotAppliedState();
        }
    }

    public final void onTermsClicked(CouponActionListener listener, View v) {
        listener.onOfferInfoClick(this.getAdapterPosition());
    }

    /**
     * Every colour, string and drawable is fetched through ResourceProvider with the application
     * context, so the holder needs no Context of its own.
     */
    public final void showAppliedState() {
        tvDelete.setVisibility(View.VISIBLE);
        tvDelete.setTextColor(ResourceProvider.Companion.withContext(App.getContext()).getColor(R.color.red_cart_back));
        tvDelete.setText(ResourceProvider.Companion.withContext(App.getContext()).getString(R.string.delete));
        // The applied message is a format string and couponCode fills its placeholder, so
        // bindCoupon must store the code before this runs.
        tvOfferText.setText(String.format(ResourceProvider.Companion
                .withContext(App.getContext()).getString(R.string.offer_kfc60_applied), couponCode));
        tvOfferText.setTextColor(ResourceProvider.Companion.withContext(App.getContext()).getColor(R.color.cart_dotted_green));
        ivImage.setImageDrawable(ResourceProvider.Companion.withContext(App.getContext()).getDrawable(R.drawable.ic_coupon_applied));
        ivImage.setBackgroundTintList(ResourceProvider.Companion.withContext(App.getContext()).getColorStateList(R.color.cart_dotted_green));
        clMain.setBackground(ResourceProvider.Companion.withContext(App.getContext()).getDrawable(R.drawable.dotted_green_rect));
    }

    /**
     * Sets the same views and properties as showAppliedState, so a recycled holder that switches
     * state has each of them overwritten. The message here takes no coupon code.
     */
    public final void showNotAppliedState() {
        tvDelete.setVisibility(View.VISIBLE);
        tvDelete.setTextColor(ResourceProvider.Companion.withContext(App.getContext()).getColor(R.color.red_cart_back));
        tvDelete.setText(ResourceProvider.Companion.withContext(App.getContext()).getString(R.string.delete));
        tvOfferText.setText(ResourceProvider.Companion.withContext(App.getContext()).getString(R.string.offer_not_applied));
        tvOfferText.setTextColor(ResourceProvider.Companion.withContext(App.getContext()).getColor(R.color.cart_dotted_yellow));
        ivImage.setImageDrawable(ResourceProvider.Companion.withContext(App.getContext()).getDrawable(R.drawable.ic_offer_not_applied));
        ivImage.setBackgroundTintList(ResourceProvider.Companion.withContext(App.getContext()).getColorStateList(R.color.cart_dotted_yellow));
        clMain.setBackground(ResourceProvider.Companion.withContext(App.getContext()).getDrawable(R.drawable.dotted_yellow_rect));
    }


    /**
     * The binding class wires this through a debouncing listener. Only tv_delete is listed in the
     * annotation, so the switch has a single live case.
     */
    @OnClick({R.id.tv_delete})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_delete:
                listener.onDeleteClicked(this.getAdapterPosition());
                break;

        }
    }

}
