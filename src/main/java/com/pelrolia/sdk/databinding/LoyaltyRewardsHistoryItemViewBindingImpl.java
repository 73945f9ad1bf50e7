/*
 * Binds the rewards history row layout, which has no expressions, includes or observed fields. The
 * constructor has mapBindings fill nine slots, with slot 0 for the RelativeLayout root and slots 1
 * to 8 for the views with ids, then casts them into the parent's fields. Rebinding only toggles
 * one dirty flag: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoyaltyRewardsHistoryItemViewBindingImpl extends LoyaltyRewardsHistoryItemViewBinding {

    /**
     * The row includes no other layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id slots start at 1 because slot 0 is taken by the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_star, 1);
        sViewsWithIds.put(R.id.tv_reward_title, 2);
        sViewsWithIds.put(R.id.tv_reward_date, 3);
        sViewsWithIds.put(R.id.iv_dots, 4);
        sViewsWithIds.put(R.id.tv_rewards_points, 5);
        sViewsWithIds.put(R.id.tv_expiry_lable, 6);
        sViewsWithIds.put(R.id.tv_rewards_expiry, 7);
        sViewsWithIds.put(R.id.tv_rewards_status, 8);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public LoyaltyRewardsHistoryItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 counts the root plus the eight ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LoyaltyRewardsHistoryItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange returns false.
        // Casts run in parameter order, so ivDots comes from slot 4 and ivStar from slot 1.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag on the root now that its slot is resolved.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules one rebind, which does
        // nothing except clear them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag is the whole rebind;
        // afterwards hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
