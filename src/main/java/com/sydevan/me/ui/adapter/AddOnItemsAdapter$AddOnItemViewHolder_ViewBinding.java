/*
 * Connects an AddOnItemViewHolder to its four child views and later releases them. The constructor
 * looks up each view by id inside source, checks it against the listed type, and stores it in the
 * matching holder field. unbind nulls those fields and clears the stored target, so only the first
 * call succeeds.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.qtr.hardeesburger.fastfood.R;

@UiThread
public class AddOnItemsAdapter$AddOnItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null once unbind has run.
   */
  private AddOnItemsAdapter.AddOnItemViewHolder target;

  @UiThread
  public AddOnItemsAdapter$AddOnItemViewHolder_ViewBinding(AddOnItemsAdapter.AddOnItemViewHolder target,
      View source) {
    this.target = target;

    target.ivAddonItem = Utils.findRequiredViewAsType(source, R.id.iv_addon_item, "field 'ivAddonItem'", AppCompatImageView.class);
    target.tvAddonName = Utils.findRequiredViewAsType(source, R.id.tv_addon_name, "field 'tvAddonName'", AppCompatTextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", AppCompatTextView.class);
    target.stepperView = Utils.findRequiredViewAsType(source, R.id.stepper_view, "field 'stepperView'", AddOnsStepperView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOnItemsAdapter.AddOnItemViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddonItem = null;
    target.tvAddonName = null;
    target.tvFinalPrice = null;
    target.stepperView = null;
  }
}
