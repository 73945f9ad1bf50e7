/*
 * Concrete binding for loyalty_home_offer_empty_view with no expressions to evaluate. Its
 * constructor maps the RelativeLayout root and five id-tagged views into a six-slot array, passes
 * slots 1 to 5 to the superclass as the named views, tags the root with this binding and marks it
 * dirty. The remaining methods only set, test and clear a single dirty bit.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoyaltyHomeOfferEmptyViewBindingImpl extends LoyaltyHomeOfferEmptyViewBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The five ids take slots 1 to 5, and slot 0 is the root, which is why the array size below is
    // 6.
    sViewsWithIds.put(R.id.cl_empty_view, 1);
    sViewsWithIds.put(R.id.iv_empty, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_msg, 4);
    sViewsWithIds.put(R.id.tv_explore_menu, 5);
  }
  private final RelativeLayout boundView0;

  public LoyaltyHomeOfferEmptyViewBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LoyaltyHomeOfferEmptyViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There are no observed fields, so the local field count is 0 and onFieldChange never has a
    // field to report.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.boundView0 = (android.widget.RelativeLayout) bindings[0];
    this.boundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single dirty bit; when this binding is the includeError child of the home offer
        // binding, that parent calls this method from its own invalidateAll.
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
      mDirtyFlags = 0;
    }
  }
  // all bits set: every binding starts out dirty
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
