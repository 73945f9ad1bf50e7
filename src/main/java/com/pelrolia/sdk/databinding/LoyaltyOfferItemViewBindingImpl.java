/*
 * Concrete binding for the offer item view: mapBindings collects the root and the seven views
 * listed in sViewsWithIds into an eight-slot array, and the private constructor casts slots 1 to 7
 * into the parent's fields. Because the layout declares no variables or expressions, binding
 * reduces to the mDirtyFlags bookkeeping that invalidateAll, hasPendingBindings and
 * executeBindings share under the instance lock.
 */
package com.pelrolia.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of loyalty_offer_item_view: the layout has no variables or expressions, so binding only clears the
 * pending flag.
 */
public class LoyaltyOfferItemViewBindingImpl extends LoyaltyOfferItemViewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is an array slot: for example iv_tag maps to 3, so bindings[3] becomes the ivTag
    // field through the third view parameter of the parent constructor.
    sViewsWithIds.put(R.id.iv_product_image, 1);
    sViewsWithIds.put(R.id.iv_redeem_end, 2);
    sViewsWithIds.put(R.id.iv_tag, 3);
    sViewsWithIds.put(R.id.rl_redeem_btn, 4);
    sViewsWithIds.put(R.id.tv_points, 5);
    sViewsWithIds.put(R.id.tv_product_name, 6);
    sViewsWithIds.put(R.id.tv_redeem_now, 7);
  }
  private final View boundView0;

  public LoyaltyOfferItemViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 8 slots: the root at 0 plus the seven mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LoyaltyOfferItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
    this.boundView0 = (View) bindings[0];
    // The root's tag is reset to null, then setRootTag stores this binding on the root.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any id, telling the caller no variable by that id exists in this layout.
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

  /**
   * Non-zero from the start, so the binding counts as pending even before the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
