/*
 * Concrete binding for the empty voucher item, with no variables and no included layouts. It maps
 * the root and four views that have ids, then tracks one dirty flag. mapBindings fills a five-slot
 * array using the indices in sViewsWithIds, and the constructor casts those entries into the base
 * fields. executeBindings only clears the flag, since nothing in this layout is bound to data.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.pelrolia.sdk.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class LoyaltyVoucherEmptyItemBindingImpl extends LoyaltyVoucherEmptyItemBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // null because this layout includes no other layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids map to indices 1 through 4, and the root takes index 0.
        sViewsWithIds.put(R.id.cv_main_container, 1);
        sViewsWithIds.put(R.id.iv_banner, 2);
        sViewsWithIds.put(R.id.tv_unlock_reward, 3);
        sViewsWithIds.put(R.id.iv_scroll_down, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits are set, so pending work is reported until the first executeBindings sets the flag
     * to 0.
     */
    private long mDirtyFlags = -1L;

    public LoyaltyVoucherEmptyItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots, for the root at index 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LoyaltyVoucherEmptyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root LinearLayout is kept privately rather than as a public field. Its plain tag is
        // cleared before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is enough as a flag, since this layout has no separate expressions to mark.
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
        // Every variable id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
