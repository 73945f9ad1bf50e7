/*
 * Maps the reward-point layout into three slots (the root, tv_point and view_vertical_line) and
 * passes them to the superclass, so the root becomes clPointView. No variables are bound, so
 * executeBindings only resets the dirty flag that invalidateAll sets.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrolia.sdk.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class LoyaltyRewardPointViewBindingImpl extends LoyaltyRewardPointViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_point, 1);
        // Slot 0 is the root, so the two ids take slots 1 and 2.
        sViewsWithIds.put(R.id.view_vertical_line, 2);
    }
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    @SuppressWarnings("this")
    public LoyaltyRewardPointViewBindingImpl(@NonNull DataBindingComponent component,
            @NonNull View root) {
        // Three slots cover the root plus the two ids.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }
    private LoyaltyRewardPointViewBindingImpl(DataBindingComponent component, View root,
            Object[] bindings) {
        super(component, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Clears the root's tag before setRootTag links it to this binding.
        this.clPointView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Non-zero makes hasPendingBindings true until executeBindings runs.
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
        // Accepts any variableId and stores nothing; the class has no variable fields.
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
            mDirtyFlags = 0;
        }
    }
}
