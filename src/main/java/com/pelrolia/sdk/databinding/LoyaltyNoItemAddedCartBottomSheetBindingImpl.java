/*
 * Concrete binding for the bottom sheet: the public constructor walks the inflated tree once to
 * collect the root and its ten identified views into an array, and the private one hands them to
 * the parent and schedules a first bind. With no variables, mDirtyFlags is the only state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, all under the
 * object's lock.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of loyalty_no_item_added_cart_bottom_sheet: the layout has no variables or expressions, so binding only clears the
 * pending flag.
 */
public class LoyaltyNoItemAddedCartBottomSheetBindingImpl extends LoyaltyNoItemAddedCartBottomSheetBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The value is a slot in the bindings array; slot 0 holds the root view, so these ids fill
    // slots 1 to 10.
    sViewsWithIds.put(R.id.btn_explore_menu, 1);
    sViewsWithIds.put(R.id.cl_price, 2);
    sViewsWithIds.put(R.id.iv_cross, 3);
    sViewsWithIds.put(R.id.iv_product, 4);
    sViewsWithIds.put(R.id.ll_details, 5);
    sViewsWithIds.put(R.id.tv_congrats_title, 6);
    sViewsWithIds.put(R.id.tv_faq, 7);
    sViewsWithIds.put(R.id.tv_offer, 8);
    sViewsWithIds.put(R.id.tv_product_name, 9);
    sViewsWithIds.put(R.id.tv_what_new, 10);
  }
  private final View boundView0;

  public LoyaltyNoItemAddedCartBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 11 is the array size: the root at slot 0 plus the ten ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private LoyaltyNoItemAddedCartBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        );
    this.boundView0 = (View) bindings[0];
    this.boundView0.setTag(null);
    setRootTag(root);
    // By now mDirtyFlags holds its all-ones initializer, since field initializers run after the
    // super call; invalidateAll overwrites it with 1 and requests the first rebind.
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
    // The layout declares no variables, so every id is rejected and false tells the caller nothing
    // was set.
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate; clearing the flags is what makes hasPendingBindings
      // return false afterward.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
