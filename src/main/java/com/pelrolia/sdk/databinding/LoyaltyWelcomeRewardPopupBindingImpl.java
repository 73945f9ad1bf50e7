/*
 * Builds the welcome reward popup binding. mapBindings gathers the root and the five id views into
 * six slots. The private constructor casts slots 1 to 5 into the base fields, tags the root with
 * this binding and marks it dirty. executeBindings only clears that mark, because the layout has
 * no expressions.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of loyalty_welcome_reward_popup: the layout has no variables or expressions, so binding only clears the
 * pending flag.
 */
public class LoyaltyWelcomeRewardPopupBindingImpl extends LoyaltyWelcomeRewardPopupBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The numbers 1 to 5 are array slots, in the same order as the base constructor's view
    // parameters.
    sViewsWithIds.put(R.id.cv_container, 1);
    sViewsWithIds.put(R.id.iv_banner, 2);
    sViewsWithIds.put(R.id.ll_rewards_points, 3);
    sViewsWithIds.put(R.id.lottie_banner, 4);
    sViewsWithIds.put(R.id.tv_congrats, 5);
  }
  private final View boundView0;

  public LoyaltyWelcomeRewardPopupBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LoyaltyWelcomeRewardPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (com.airbnb.lottie.LottieAnimationView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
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
      // Nonzero flags mean a rebind is still owed; the constructor's invalidateAll keeps this true
      // until the first executeBindings.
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
    // No observable fields are watched, so changes never trigger a rebind from here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set, so the binding reads as pending even before invalidateAll runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
