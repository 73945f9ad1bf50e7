/*
 * Gives typed access to the eighteen views of the loyalty_voucher_item layout and provides static
 * factories that inflate that layout or bind an existing view to it. The overloads without a
 * component look up DataBindingUtil.getDefaultComponent() and delegate to the @Deprecated
 * overloads, which call inflateInternal or bind with the layout id. The concrete subclass builds
 * each instance by casting entries of its mapped array into the constructor arguments. This class
 * only assigns those views to final fields.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LoyaltyVoucherItemBinding extends ViewDataBinding {

    public final ConstraintLayout clCouponCode;

    public final ConstraintLayout clCouponCodeText;

    public final ConstraintLayout cvMainContainer;

    /**
     * ivApplyNow is a text view despite its prefix, so setText works on it and image setters do
     * not.
     */
    public final AppCompatTextView ivApplyNow;

    public final AppCompatImageView ivBanner;

    /**
     * ivCopy is also a text view.
     */
    public final AppCompatTextView ivCopy;

    public final AppCompatImageView ivInfo;

    public final AppCompatImageView ivTag;

    public final AppCompatImageView ivTimer;

    public final AppCompatImageView ivTopLogo;

    /**
     * llApplyNow and llExpiry are ConstraintLayouts, not LinearLayouts, so LinearLayout-specific
     * calls on them will not compile.
     */
    public final ConstraintLayout llApplyNow;

    public final ConstraintLayout llExpiry;

    /**
     * ShimmerFrameLayout comes from the shimmer library rather than the platform or androidx, so
     * that dependency is needed for this class to load.
     */
    public final ShimmerFrameLayout shimmer1;

    public final AppCompatTextView tvCouponCode;

    public final AppCompatTextView tvExpiryLable;

    public final AppCompatTextView tvExpiryValue;

    public final AppCompatTextView tvRedeemRibbon;

    public final AppCompatTextView tvVoucherName;

    /**
     * cvMainContainer receives bindings[0], the layout root, so it is both a named field and the
     * root view of the binding.
     */
    public LoyaltyVoucherItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clCouponCode, ConstraintLayout clCouponCodeText, ConstraintLayout cvMainContainer,
        AppCompatTextView ivApplyNow, AppCompatImageView ivBanner, AppCompatTextView ivCopy,
        AppCompatImageView ivInfo, AppCompatImageView ivTag, AppCompatImageView ivTimer, AppCompatImageView ivTopLogo,
        ConstraintLayout llApplyNow, ConstraintLayout llExpiry, ShimmerFrameLayout shimmer1,
        AppCompatTextView tvCouponCode, AppCompatTextView tvExpiryLable, AppCompatTextView tvExpiryValue,
        AppCompatTextView tvRedeemRibbon, AppCompatTextView tvVoucherName) {
        // The local field count is stored by ViewDataBinding; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.clCouponCode = clCouponCode;
        this.clCouponCodeText = clCouponCodeText;
        this.cvMainContainer = cvMainContainer;
        this.ivApplyNow = ivApplyNow;
        this.ivBanner = ivBanner;
        this.ivCopy = ivCopy;
        this.ivInfo = ivInfo;
        this.ivTag = ivTag;
        this.ivTimer = ivTimer;
        this.ivTopLogo = ivTopLogo;
        this.llApplyNow = llApplyNow;
        this.llExpiry = llExpiry;
        this.shimmer1 = shimmer1;
        this.tvCouponCode = tvCouponCode;
        this.tvExpiryLable = tvExpiryLable;
        this.tvExpiryValue = tvExpiryValue;
        this.tvRedeemRibbon = tvRedeemRibbon;
        this.tvVoucherName = tvVoucherName;
    }

    /**
     * Uses the component from DataBindingUtil.getDefaultComponent(), so callers that pass none share it.
     */
    public static LoyaltyVoucherItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoyaltyVoucherItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates loyalty_voucher_item under root; it is attached there only if attachToRoot is
        // true.
        return inflateInternal(inflater, R.layout.loyalty_voucher_item, root, attachToRoot, component);
    }

    public static LoyaltyVoucherItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoyaltyVoucherItemBinding inflate(LayoutInflater inflater,
        Object component) {
        // No parent is passed and nothing is attached, which suits creating an item view outside a
        // list container.
        return inflateInternal(inflater, R.layout.loyalty_voucher_item, null, false, component);
    }

    public static LoyaltyVoucherItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoyaltyVoucherItemBinding bind(View view, Object component) {
        // The cast relies on view having been inflated from loyalty_voucher_item.
        return (LoyaltyVoucherItemBinding) bind(component, view, R.layout.loyalty_voucher_item);
    }
}
