/*
 * Binds the same fifteen ids to the same slots and superclass fields as
 * LoyaltyRedeemSuccessDialogBindingImpl, so code holding the abstract type reaches the same views
 * through either class. The constructor maps sixteen slots, stores the root as clImageContainer
 * and marks the binding dirty. With no variables or observed fields, a rebind only clears
 * mDirtyFlags and changes no view.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrolia.sdk.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class LoyaltyRedeemSuccessDialogBindingSw600dpImpl extends LoyaltyRedeemSuccessDialogBinding  {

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
    public LoyaltyRedeemSuccessDialogBindingSw600dpImpl(@NonNull DataBindingComponent component,
            @NonNull View root) {
        // The count 16 covers slot 0 for the root and slots 1 to 15 for the ids.
        this(component, root, mapBindings(component, root, 16, sIncludes, sViewsWithIds));
    }
    private LoyaltyRedeemSuccessDialogBindingSw600dpImpl(DataBindingComponent component, View root,
            Object[] bindings) {
        // Each cast must match the view's real class in the layout, or the constructor throws
        // ClassCastException. For example, slot 4 must be a LottieAnimationView and slot 9 an
        // AppCompatTextView.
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
        // clImageContainer is the root here, so its tag is cleared before setRootTag stores this
        // binding on root.
        this.clImageContainer.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit; requestRebind then schedules executeBindings, which clears
                // it.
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
        // Any id is accepted and nothing is stored.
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
            // Resets the flag without touching any view, so hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
