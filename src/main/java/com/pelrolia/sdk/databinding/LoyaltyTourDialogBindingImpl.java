/*
 * Builds the tour dialog binding from an inflated view. The public constructor lets mapBindings
 * gather the root and the eight id views into a nine-slot array. The private one casts slots 1 to
 * 8 to the widget types the base constructor expects, then tags the root with this binding and
 * requests a first rebind. executeBindings finds nothing to apply and only clears mDirtyFlags.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of loyalty_tour_dialog: the layout has no variables or expressions, so binding only clears the
 * pending flag.
 */
public class LoyaltyTourDialogBindingImpl extends LoyaltyTourDialogBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id's number is the slot it fills, and slots 1 to 8 must line up with the parameter
    // order of the base constructor.
    sViewsWithIds.put(R.id.cb_terms, 1);
    sViewsWithIds.put(R.id.iv_banner, 2);
    sViewsWithIds.put(R.id.iv_close, 3);
    sViewsWithIds.put(R.id.ll_tour_details, 4);
    sViewsWithIds.put(R.id.pv_video, 5);
    sViewsWithIds.put(R.id.rl_become_member, 6);
    sViewsWithIds.put(R.id.tv_become_member, 7);
    sViewsWithIds.put(R.id.tv_terms, 8);
  }
  private final View boundView0;

  public LoyaltyTourDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private LoyaltyTourDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A cast fails with ClassCastException if the layout declares a different widget class under
    // one of these ids.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (com.google.android.exoplayer2.ui.PlayerView) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
    this.boundView0 = (View) bindings[0];
    this.boundView0.setTag(null);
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
      // Any set bit means a rebind is still owed; there are no included layouts whose state would
      // also need checking.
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
    super.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
