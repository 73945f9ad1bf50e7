/*
 * Concrete binding for loyalty_home_offer that fills a thirteen-slot view array, owns four child
 * bindings and forwards each lifecycle call to them. mapBindings fills slots 0 to 3 with the root
 * and three containers, slots 4 to 7 with the bindings of the layouts included in those
 * containers, and slots 8 to 12 with the id-tagged views. The constructor hands these to the
 * superclass and registers each child with setContainedBinding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings then act on this binding's dirty flags and on
 * includeError, includeApiError and both shimmer children in turn.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrolia.sdk.BR;
import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.ViewDataBinding;

public class LoyaltyHomeOfferBindingImpl extends LoyaltyHomeOfferBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The table is indexed by the slot of the containing view, with 13 entries, one for each slot
    // in the bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // Slot 1 (llError) holds loyalty_home_offer_empty_view, and its binding lands in slot 4.
    sIncludes.setIncludes(1, 
            new String[] {"loyalty_home_offer_empty_view"},
            new int[] {4},
            new int[] {R.layout.loyalty_home_offer_empty_view});
    sIncludes.setIncludes(2, 
            new String[] {"loyalty_rewards_refresh_view"},
            new int[] {5},
            new int[] {R.layout.loyalty_rewards_refresh_view});
    // Slot 3 includes the shimmer layout twice, so one container yields two separate bindings, in
    // slots 6 and 7.
    sIncludes.setIncludes(3, 
            new String[] {"loyalty_rewards_shimmer", "loyalty_rewards_shimmer"},
            new int[] {6, 7},
            new int[] {R.layout.loyalty_rewards_shimmer,
                R.layout.loyalty_rewards_shimmer});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_kfc_club, 8);
    sViewsWithIds.put(R.id.v_red_line, 9);
    sViewsWithIds.put(R.id.tv_view_all, 10);
    sViewsWithIds.put(R.id.rv_rewards_offer, 11);
    sViewsWithIds.put(R.id.shimmer, 12);
  }
  private final ConstraintLayout boundView0;
  private final LinearLayout boundView3;
  private final LoyaltyRewardsShimmerBinding boundView31;
  private final LoyaltyRewardsShimmerBinding boundView32;

  public LoyaltyHomeOfferBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private LoyaltyHomeOfferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 local fields are the two include bindings observed through onFieldChange; the shimmer
    // children are contained but not observed.
    super(bindingComponent, root, 2
        , (com.pelrolia.sdk.databinding.LoyaltyRewardsRefreshViewBinding) bindings[5]
        , (com.pelrolia.sdk.databinding.LoyaltyHomeOfferEmptyViewBinding) bindings[4]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (android.view.View) bindings[9]
        );
    // Registers this binding as the container of each child binding; the two shimmer children are
    // registered the same way below.
    setContainedBinding(this.includeApiError);
    setContainedBinding(this.includeError);
    this.llApiError.setTag(null);
    this.llError.setTag(null);
    this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.boundView0.setTag(null);
    this.boundView3 = (android.widget.LinearLayout) bindings[3];
    this.boundView3.setTag(null);
    this.boundView31 = (com.pelrolia.sdk.databinding.LoyaltyRewardsShimmerBinding) bindings[6];
    setContainedBinding(this.boundView31);
    this.boundView32 = (com.pelrolia.sdk.databinding.LoyaltyRewardsShimmerBinding) bindings[7];
    setContainedBinding(this.boundView32);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate-all bit, above the two per-include bits 0x1 and 0x2; the children
        // are invalidated too, so their own views are rebound.
        mDirtyFlags = 0x4L;
    }
    includeError.invalidateAll();
    includeApiError.invalidateAll();
    boundView31.invalidateAll();
    boundView32.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The binding is pending if it or any of its four children still has dirty state, and the
    // checks stop at the first hit.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (includeError.hasPendingBindings()) {
        return true;
    }
    if (includeApiError.hasPendingBindings()) {
        return true;
    }
    if (boundView31.hasPendingBindings()) {
        return true;
    }
    if (boundView32.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeError.setLifecycleOwner(lifecycleOwner);
    includeApiError.setLifecycleOwner(lifecycleOwner);
    boundView31.setLifecycleOwner(lifecycleOwner);
    boundView32.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // 0 is includeApiError and 1 is includeError, matching the bits set below; any other id
    // reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeApiError((com.pelrolia.sdk.databinding.LoyaltyRewardsRefreshViewBinding) object, fieldId);
      case 1 :
        return onChangeIncludeError((com.pelrolia.sdk.databinding.LoyaltyHomeOfferEmptyViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeApiError(LoyaltyRewardsRefreshViewBinding IncludeApiError, int fieldId) {
    // Only a change to the whole child (BR._all) counts: it sets bit 0x1 and returns true so that
    // a rebind is requested, while specific property ids return false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIncludeError(LoyaltyHomeOfferEmptyViewBinding IncludeError, int fieldId) {
    // Same rule for includeError, using bit 0x2; for example, flags of 0x1 become 0x3 when both
    // includes report BR._all.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the children run, so a change flagged while they execute is
      // kept for the next pass.
      mDirtyFlags = 0;
    }
    // Runs each child's pending bindings now instead of waiting for that child's own scheduled
    // rebind.
    ViewDataBinding.executeBindingsOn(includeError);
    ViewDataBinding.executeBindingsOn(includeApiError);
    ViewDataBinding.executeBindingsOn(boundView31);
    ViewDataBinding.executeBindingsOn(boundView32);
  }
  // bit 0: includeApiError, bit 1: includeError; all bits set so every binding starts out dirty
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
