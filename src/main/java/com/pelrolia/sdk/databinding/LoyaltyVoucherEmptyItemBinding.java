/*
 * Exposes the four views of the loyalty_voucher_empty_item layout as public fields and provides
 * static inflate and bind factories for that layout. Factories without a component fetch
 * DataBindingUtil.getDefaultComponent() and pass it to the @Deprecated overloads. Those overloads
 * call ViewDataBinding.inflateInternal or bind with the layout id. The constructor stores the
 * views that the concrete subclass casts out of its mapped array.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LoyaltyVoucherEmptyItemBinding extends ViewDataBinding {

    public final ConstraintLayout cvMainContainer;

    public final AppCompatImageView ivBanner;

    public final AppCompatImageView ivScrollDown;

    public final AppCompatTextView tvUnlockReward;

    /**
     * The arguments after _localFieldCount receive bindings 1, 2, 4 and 3 in that order.
     * ivScrollDown comes before tvUnlockReward here even though its index is higher.
     */
    public LoyaltyVoucherEmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout cvMainContainer, AppCompatImageView ivBanner, AppCompatImageView ivScrollDown,
        AppCompatTextView tvUnlockReward) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvMainContainer = cvMainContainer;
        this.ivBanner = ivBanner;
        this.ivScrollDown = ivScrollDown;
        this.tvUnlockReward = tvUnlockReward;
    }

    /**
     * Uses the component from DataBindingUtil.getDefaultComponent() when the caller passes none.
     */
    public static LoyaltyVoucherEmptyItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoyaltyVoucherEmptyItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // The returned binding's root is added to root only when attachToRoot is true.
        return inflateInternal(inflater, R.layout.loyalty_voucher_empty_item, root, attachToRoot, component);
    }

    public static LoyaltyVoucherEmptyItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoyaltyVoucherEmptyItemBinding inflate(LayoutInflater inflater,
        Object component) {
        // With no parent and attachToRoot false, the view comes back unattached and the caller
        // adds it.
        return inflateInternal(inflater, R.layout.loyalty_voucher_empty_item, null, false, component);
    }

    public static LoyaltyVoucherEmptyItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoyaltyVoucherEmptyItemBinding bind(View view, Object component) {
        // The cast assumes view was inflated from loyalty_voucher_empty_item.
        return (LoyaltyVoucherEmptyItemBinding) bind(component, view, R.layout.loyalty_voucher_empty_item);
    }
}
