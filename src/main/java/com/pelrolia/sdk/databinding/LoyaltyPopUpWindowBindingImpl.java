/*
 * Builds the binding for a layout whose root is a LinearLayout holding one text view with id
 * tv_item, and tracks whether a rebind is pending. The public constructor maps the inflated tree
 * into a two-slot array, hands slot 1 to the superclass and keeps slot 0 as the root, then marks
 * everything dirty. executeBindings only clears the dirty flag because the class has no variables
 * to apply.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrolia.sdk.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class LoyaltyPopUpWindowBindingImpl extends LoyaltyPopUpWindowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_item, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    @SuppressWarnings("this")
    public LoyaltyPopUpWindowBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // The count 2 must cover the highest slot used: the root at 0 plus tv_item at 1.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }
    private LoyaltyPopUpWindowBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping, then setRootTag ties this binding to the root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // resets the flag to 0.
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
