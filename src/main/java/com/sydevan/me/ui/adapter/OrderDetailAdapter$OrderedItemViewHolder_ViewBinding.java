/*
 * Binds an ordered-item row's child views into the fields of an
 * OrderDetailAdapter.OrderedItemViewHolder and releases them again. The constructor looks up each
 * required view in the row and stores it on the holder. unbind nulls those fields so the holder no
 * longer refers to the views. The constructor runs first, and unbind can succeed only once,
 * because a second call finds target already null and throws.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.util.SeeMoreTextView;
import com.qtr.hardeesburger.fastfood.R;

public class OrderDetailAdapter$OrderedItemViewHolder_ViewBinding
    implements Unbinder {
  /**
   * Holds the bound holder until unbind, and becomes null afterwards, which marks the bindings as
   * cleared.
   */
  public OrderDetailAdapter.OrderedItemViewHolder target;

  public OrderDetailAdapter$OrderedItemViewHolder_ViewBinding(
      OrderDetailAdapter.OrderedItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class, and the quoted field name appears in that error message.
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.flFav = Utils.findRequiredViewAsType(source, R.id.fl_fav, "field 'flFav'", FrameLayout.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", AppCompatCheckBox.class);
    target.tvCustomization = Utils.findRequiredViewAsType(source, R.id.tv_customization, "field 'tvCustomization'", SeeMoreTextView.class);
    // This id comes from the com.pelrolia.sdk R class. item_ordered_items must contain a view with
    // that id.
    target.tvDescription = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_description, "field 'tvDescription'", SeeMoreTextView.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.tvQty = Utils.findRequiredViewAsType(source, R.id.tv_qty, "field 'tvQty'", AppCompatTextView.class);
    target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", CustomButton.class);
  }

  @Override
  public void unbind() {
    OrderDetailAdapter.OrderedItemViewHolder target = this.target;
    // A repeated unbind fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding counts as cleared even
    // while its views are being released.
    this.target = null;

    target.ivItemImage = null;
    target.tvTitle = null;
    target.flFav = null;
    target.ivFav = null;
    target.tvCustomization = null;
    target.tvDescription = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.tvQty = null;
    target.tvSelectedBev = null;
  }
}
