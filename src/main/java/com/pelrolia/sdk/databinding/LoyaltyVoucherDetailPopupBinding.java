/*
 * Holds typed references to the views of the loyalty_voucher_detail_popup layout and provides
 * static factories that inflate that layout or bind an already inflated view to it. Each factory
 * without a component argument fetches DataBindingUtil.getDefaultComponent() and forwards to the
 * @Deprecated overload that takes one. That overload calls ViewDataBinding's inflateInternal or
 * bind with this layout's resource id. The class is abstract, so the instance returned comes from
 * the binding machinery. The constructor only stores the views it is handed, after passing the
 * component, root and local field count up to ViewDataBinding.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LoyaltyVoucherDetailPopupBinding extends ViewDataBinding {

    public final AppCompatTextView btnTitle;

    public final ConstraintLayout clApplyVoucher;

    public final ConstraintLayout clCouponCodeText;

    public final ConstraintLayout clMain;

    public final AppCompatImageView ivBand;

    /**
     * Despite its prefix, ivCopy is typed as a text view, so code that treats it as an ImageView
     * will not compile.
     */
    public final AppCompatTextView ivCopy;

    public final AppCompatImageView ivCross;

    public final AppCompatImageView ivElementLeft;

    public final AppCompatImageView ivElementRight;

    public final AppCompatImageView ivProduct;

    public final LinearLayout llContainer;

    public final LinearLayout llKfcThreeLines;

    public final LinearLayout llOfferDetails;

    public final LinearLayout llVoucherInfo;

    public final NestedScrollView nsOfferDetails;

    public final AppCompatTextView tvCouponCode;

    public final AppCompatTextView tvErrorDesc;

    public final AppCompatTextView tvExpiryTimer;

    /**
     * Likewise tvFreeIcon is an image view, not a text view, so it has no setText.
     */
    public final AppCompatImageView tvFreeIcon;

    public final AppCompatTextView tvOfferDetailsLabel;

    public final AppCompatTextView tvProductName;

    public final AppCompatTextView tvViewMore;

    public final AppCompatTextView tvVoucherLabel;

    /**
     * The view arguments must come in the same order as the subclass casts its bindings array. Two
     * arguments of the same type can be swapped without a compile error, and the wrong view would
     * then sit behind a field.
     */
    public LoyaltyVoucherDetailPopupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView btnTitle, ConstraintLayout clApplyVoucher, ConstraintLayout clCouponCodeText,
        ConstraintLayout clMain, AppCompatImageView ivBand, AppCompatTextView ivCopy, AppCompatImageView ivCross,
        AppCompatImageView ivElementLeft, AppCompatImageView ivElementRight, AppCompatImageView ivProduct,
        LinearLayout llContainer, LinearLayout llKfcThreeLines, LinearLayout llOfferDetails, LinearLayout llVoucherInfo,
        NestedScrollView nsOfferDetails, AppCompatTextView tvCouponCode, AppCompatTextView tvErrorDesc,
        AppCompatTextView tvExpiryTimer, AppCompatImageView tvFreeIcon, AppCompatTextView tvOfferDetailsLabel,
        AppCompatTextView tvProductName, AppCompatTextView tvViewMore, AppCompatTextView tvVoucherLabel) {
        // _localFieldCount goes straight to ViewDataBinding; the subclass passes 0, so no
        // observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTitle = btnTitle;
        this.clApplyVoucher = clApplyVoucher;
        this.clCouponCodeText = clCouponCodeText;
        this.clMain = clMain;
        this.ivBand = ivBand;
        this.ivCopy = ivCopy;
        this.ivCross = ivCross;
        this.ivElementLeft = ivElementLeft;
        this.ivElementRight = ivElementRight;
        this.ivProduct = ivProduct;
        this.llContainer = llContainer;
        this.llKfcThreeLines = llKfcThreeLines;
        this.llOfferDetails = llOfferDetails;
        this.llVoucherInfo = llVoucherInfo;
        this.nsOfferDetails = nsOfferDetails;
        this.tvCouponCode = tvCouponCode;
        this.tvErrorDesc = tvErrorDesc;
        this.tvExpiryTimer = tvExpiryTimer;
        this.tvFreeIcon = tvFreeIcon;
        this.tvOfferDetailsLabel = tvOfferDetailsLabel;
        this.tvProductName = tvProductName;
        this.tvViewMore = tvViewMore;
        this.tvVoucherLabel = tvVoucherLabel;
    }

    /**
     * Uses the component from DataBindingUtil.getDefaultComponent(), so every caller that passes none gets the same one.
     */
    public static LoyaltyVoucherDetailPopupBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoyaltyVoucherDetailPopupBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id passed here decides which layout is inflated, and inflateInternal returns
        // the binding created for it, typed to this class.
        return inflateInternal(inflater, R.layout.loyalty_voucher_detail_popup, root, attachToRoot, component);
    }

    public static LoyaltyVoucherDetailPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoyaltyVoucherDetailPopupBinding inflate(LayoutInflater inflater,
        Object component) {
        // Passing no parent and attachToRoot false returns the popup's root unattached, and the
        // caller must add it to a container itself.
        return inflateInternal(inflater, R.layout.loyalty_voucher_detail_popup, null, false, component);
    }

    public static LoyaltyVoucherDetailPopupBinding bind(View view) {
        // Same default component lookup as the no-component inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoyaltyVoucherDetailPopupBinding bind(View view, Object component) {
        // The cast relies on view's tree having been inflated from loyalty_voucher_detail_popup,
        // since that layout id selects the binding class.
        return (LoyaltyVoucherDetailPopupBinding) bind(component, view, R.layout.loyalty_voucher_detail_popup);
    }
}
