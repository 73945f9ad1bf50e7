/*
 * Connects a cart menu item holder to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it in the holder, and sends taps on the delete icon
 * to the holder's onClick. unbind reverses this: it clears those fields and the delete listener,
 * and it can run only once per binding.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CartStepperView;
import com.qtr.hardeesburger.fastfood.R;

public class CartMenuItemViewHolder_ViewBinding implements Unbinder {
  public CartMenuItemViewHolder target;

  /**
   * Keeps the clickable view so unbind can still remove its listener after the holder's ivDelete
   * field has been set to null.
   */
  public View viewDelete;

  public CartMenuItemViewHolder_ViewBinding(final CartMenuItemViewHolder target, View source) {
    this.target = target;

    View view;
    // If the layout has no view with this id, the lookup throws an exception that names the field
    // and the method, so the fault shows at bind time and not on the first tap.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    viewDelete = view;
    // The debouncing listener folds rapid repeated taps into one call, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    // This id comes from com.pelrolia.sdk.R, not the app's R class.
    target.tvDescription = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", CartStepperView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    target.tvDiscountPercentage = Utils.findRequiredViewAsType(source, R.id.tv_discount_percentage, "field 'tvDiscountPercentage'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CartMenuItemViewHolder target = this.target;
    // target also serves as the bound flag: the first unbind sets it to null, so a second unbind
    // fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.ivProductImage = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.tvAddToCart = null;
    target.tvText = null;
    target.tvDiscountPercentage = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
