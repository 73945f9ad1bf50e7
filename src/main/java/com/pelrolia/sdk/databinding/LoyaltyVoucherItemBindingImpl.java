/*
 * Concrete binding for the voucher list item. It maps the root and seventeen views that have ids
 * into an eighteen-slot array and keeps one dirty flag that no data depends on. The root is not
 * held in a private field; bindings[0] becomes the base class's cvMainContainer. There are no
 * variables or included layouts, so invalidateAll and executeBindings only set and clear the flag.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.pelrolia.sdk.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class LoyaltyVoucherItemBindingImpl extends LoyaltyVoucherItemBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No other layout is included, so only id-to-index mapping is needed.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 17 must match the casts in the private constructor, with index 0 reserved
        // for the root.
        sViewsWithIds.put(R.id.iv_top_logo, 1);
        sViewsWithIds.put(R.id.iv_tag, 2);
        sViewsWithIds.put(R.id.tv_voucher_name, 3);
        sViewsWithIds.put(R.id.clCouponCode, 4);
        sViewsWithIds.put(R.id.iv_info, 5);
        sViewsWithIds.put(R.id.clCouponCodeText, 6);
        sViewsWithIds.put(R.id.tv_coupon_code, 7);
        sViewsWithIds.put(R.id.iv_copy, 8);
        sViewsWithIds.put(R.id.shimmer1, 9);
        sViewsWithIds.put(R.id.tv_redeem_ribbon, 10);
        sViewsWithIds.put(R.id.iv_banner, 11);
        sViewsWithIds.put(R.id.llExpiry, 12);
        sViewsWithIds.put(R.id.iv_timer, 13);
        sViewsWithIds.put(R.id.tv_expiry_lable, 14);
        sViewsWithIds.put(R.id.tv_expiry_value, 15);
        sViewsWithIds.put(R.id.llApplyNow, 16);
        sViewsWithIds.put(R.id.iv_apply_now, 17);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public LoyaltyVoucherItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 slots, for the root plus the seventeen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LoyaltyVoucherItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // cvMainContainer is the root here, so its plain tag is cleared before setRootTag attaches
        // this binding to root.
        this.cvMainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is set under the lock that executeBindings also takes.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Any variable id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so false is always returned.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view here is set from data.
            mDirtyFlags = 0;
        }
    }

}
