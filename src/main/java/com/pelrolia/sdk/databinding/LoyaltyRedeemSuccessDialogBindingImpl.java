/*
 * Maps the inflated redeem-success dialog tree into sixteen slots and hands each view to the
 * superclass constructor, then marks the binding dirty. The dialog's root is stored as
 * clImageContainer because it is slot 0. No variables or observable fields are bound: setVariable
 * keeps nothing and executeBindings only resets the dirty flag, so a rebind changes no view.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrolia.sdk.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class LoyaltyRedeemSuccessDialogBindingImpl extends LoyaltyRedeemSuccessDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.clAlertView, 2);
        sViewsWithIds.put(R.id.iv_confetti, 3);
        sViewsWithIds.put(R.id.lottie_view, 4);
        sViewsWithIds.put(R.id.tv_woohoo, 5);
        sViewsWithIds.put(R.id.tv_success_msg, 6);
        sViewsWithIds.put(R.id.clCouponCodeText, 7);
        sViewsWithIds.put(R.id.tv_coupon_code, 8);
        sViewsWithIds.put(R.id.iv_copy, 9);
        sViewsWithIds.put(R.id.cl_timer_view, 10);
        sViewsWithIds.put(R.id.tv_timer_label, 11);
        sViewsWithIds.put(R.id.tv_timer_value, 12);
        sViewsWithIds.put(R.id.tv_got_it, 13);
        sViewsWithIds.put(R.id.clHeading, 14);
        sViewsWithIds.put(R.id.tvOops, 15);
    }
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    @SuppressWarnings("this")
    public LoyaltyRedeemSuccessDialogBindingImpl(@NonNull DataBindingComponent component,
            @NonNull View root) {
        // Sixteen slots: the root plus fifteen ids, which matches the highest index, 15.
        this(component, root, mapBindings(component, root, 16, sIncludes, sViewsWithIds));
    }
    private LoyaltyRedeemSuccessDialogBindingImpl(DataBindingComponent component, View root,
            Object[] bindings) {
        // Arguments follow the superclass parameter order, and each index must match the
        // sViewsWithIds entry for that field. For example, tvWoohoo takes slot 5 and
        // clImageContainer takes slot 0, the root.
        super(component, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clears the tag on the root container, then setRootTag ties this binding to root.
        this.clImageContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is -1 at construction and 1 here; any non-zero value makes
                // hasPendingBindings report true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every variableId and keeps nothing, since the class has no variable
        // fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Applies nothing to the views; clearing the flag is the whole effect.
            mDirtyFlags = 0;
        }
    }
}
