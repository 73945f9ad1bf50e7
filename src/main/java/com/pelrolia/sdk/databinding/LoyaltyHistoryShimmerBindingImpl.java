/*
 * Concrete binding for loyalty_history_shimmer with no identified child views and no expressions.
 * Its constructor maps only the root into a one-slot array, keeps it as boundView0, and sets this
 * binding as the root's tag before invalidating. The remaining methods only track the single dirty
 * bit.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoyaltyHistoryShimmerBindingImpl extends LoyaltyHistoryShimmerBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Both lookup tables are null because the layout has no includes and no child ids, so
    // mapBindings needs only slot 0.
    sViewsWithIds = null;
  }
  private final LinearLayout boundView0;

  public LoyaltyHistoryShimmerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private LoyaltyHistoryShimmerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.boundView0 = (android.widget.LinearLayout) bindings[0];
    this.boundView0.setTag(null);
    // Stores this binding on the root view so it can later be found from that view.
    setRootTag(root);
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // There is nothing to bind; clearing the flags is what makes hasPendingBindings report false
    // afterwards.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // all bits set: every binding starts out dirty
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
