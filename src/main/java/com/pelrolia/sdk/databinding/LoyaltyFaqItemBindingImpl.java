/*
 * Concrete binding for loyalty_faq_item that finds its views once, at construction, and then has
 * no expressions to evaluate. The constructor maps the view tree into a two-slot array, hands slot
 * 1 to the superclass as tvDetail, keeps slot 0 as the root, then marks everything dirty. After
 * that, invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * mDirtyFlags.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoyaltyFaqItemBindingImpl extends LoyaltyFaqItemBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The value is the slot in the array that mapBindings fills; slot 0 is reserved for the root,
    // so the array size passed below is 2.
    sViewsWithIds.put(R.id.tv_detail, 1);
  }
  private final LinearLayout boundView0;

  public LoyaltyFaqItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LoyaltyFaqItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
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
        // 0x1 is the single invalidate-all bit; requestRebind schedules executeBindings, which
        // clears it again.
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
    synchronized(this) {
      // There is nothing to bind, so clearing the flags is the whole job and makes
      // hasPendingBindings report false afterwards.
      mDirtyFlags = 0;
    }
  }
  // all bits set: every binding starts out dirty
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
