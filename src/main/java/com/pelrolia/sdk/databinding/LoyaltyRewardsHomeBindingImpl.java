/*
 * Binds the rewards-home layout together with the points-header layout nested in it, and keeps
 * both in step. The constructor maps thirteen slots, wires the header binding as a contained
 * child, clears the root tag, registers itself and invalidates. invalidateAll, hasPendingBindings
 * and executeBindings handle this binding's own dirty bit and then the header binding's.
 * setLifecycleOwner passes the owner on as well, so the header is refreshed whenever the home
 * binding is.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of loyalty_rewards_home: the layout has no variables or expressions, so binding only clears the
 * pending flag (and runs the included bindings).
 */
public class LoyaltyRewardsHomeBindingImpl extends LoyaltyRewardsHomeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Thirteen slots: index 0 is the root, 1 to 11 are the id'd views below, and 12 holds the
    // included header binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // Declares that the include sits directly under the root (index 0), that its binding goes to
    // slot 12, and that it is built from the points-header layout.
    sIncludes.setIncludes(0,
            new String[] {"loyalty_rewards_points_header"},
            new int[] {12},
            new int[] {R.layout.loyalty_rewards_points_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar_layout, 1);
    sViewsWithIds.put(R.id.cl_container, 2);
    sViewsWithIds.put(R.id.iv_kfc_logo, 3);
    sViewsWithIds.put(R.id.iv_pelrolia_back, 4);
    sViewsWithIds.put(R.id.ll_container, 5);
    sViewsWithIds.put(R.id.ns_scrollview, 6);
    sViewsWithIds.put(R.id.rv_pelrolia_home, 7);
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.tv_call_support, 9);
    sViewsWithIds.put(R.id.tv_loyalty_terms, 10);
    sViewsWithIds.put(R.id.tv_tb_points, 11);
  }
  private final View boundView0;

  public LoyaltyRewardsHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 13 must equal the IncludedLayouts size and cover the highest index used, which is
    // 12.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private LoyaltyRewardsHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.pelrolia.sdk.databinding.LoyaltyRewardsPointsHeaderBinding) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        );
    // Makes the header binding a child of this one, so its rebind requests are routed through this
    // binding rather than scheduled on their own.
    setContainedBinding(this.clLoyaltyRewardsMemberView);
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
    // Invalidates the child before scheduling, so the single pass started below also rebinds the
    // header.
    clLoyaltyRewardsMemberView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if either level is dirty. With this binding at 0 but the header at 0x1, the answer
    // is still true.
    if (clLoyaltyRewardsMemberView.hasPendingBindings()) {
      return true;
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
    clLoyaltyRewardsMemberView.setLifecycleOwner(lifecycleOwner);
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
    // Runs the header's bindings within this pass; without it the header would keep its pending
    // flag set.
    executeBindingsOn(clLoyaltyRewardsMemberView);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
