/*
 * Concrete binding for the offer popup: the public constructor lets mapBindings walk the inflated
 * tree once and fill a fourteen-slot array, and the private one casts slots 1 to 13 into the
 * parent's view fields and keeps slot 0 as the root. The layout has no variables, so the only
 * state is mDirtyFlags, which invalidateAll sets to 1, executeBindings resets to 0 and
 * hasPendingBindings tests, each inside synchronized(this) so calls from different threads see a
 * consistent value.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of loyalty_offer_popup: the layout has no variables or expressions, so binding only clears the
 * pending flag.
 */
public class LoyaltyOfferPopupBindingImpl extends LoyaltyOfferPopupBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_redeem_offer, 1);
    sViewsWithIds.put(R.id.cl_timer_view, 2);
    sViewsWithIds.put(R.id.iv_cross, 3);
    sViewsWithIds.put(R.id.iv_element_left, 4);
    sViewsWithIds.put(R.id.iv_element_right, 5);
    sViewsWithIds.put(R.id.iv_product, 6);
    sViewsWithIds.put(R.id.ll_offer_details, 7);
    sViewsWithIds.put(R.id.tv_error_desc, 8);
    // tv_free_icon maps to slot 9, which the constructor casts to AppCompatImageView, not a text
    // view.
    sViewsWithIds.put(R.id.tv_free_icon, 9);
    sViewsWithIds.put(R.id.tv_product_name, 10);
    sViewsWithIds.put(R.id.tv_rewards_points, 11);
    sViewsWithIds.put(R.id.tv_timer_value, 12);
    sViewsWithIds.put(R.id.tv_view_more, 13);
  }
  private final View boundView0;

  public LoyaltyOfferPopupBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 14 equals the root slot plus the thirteen ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private LoyaltyOfferPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        );
    this.boundView0 = (View) bindings[0];
    this.boundView0.setTag(null);
    setRootTag(root);
    // Called last, after the parent fields and root tag are set, so the scheduled rebind sees a
    // complete binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Asks the library to run executeBindings later rather than immediately.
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
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Only forwards to ViewDataBinding; no variables in this layout depend on the owner.
    super.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Writing the flags inside the lock also makes the 64-bit write atomic for
      // hasPendingBindings, which reads under the same lock.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
