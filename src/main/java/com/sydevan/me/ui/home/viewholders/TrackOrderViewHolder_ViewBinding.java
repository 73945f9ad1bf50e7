/*
 * Links a TrackOrderViewHolder's annotated fields to the views in its item layout, and unlinks
 * them again. The constructor looks up each id in the source view and assigns it to the matching
 * field, checking the type. unbind nulls the same fields and drops the target, so it can succeed
 * only once per binding.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class TrackOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the binding as already cleared.
   */
  public TrackOrderViewHolder target;

  /**
   * findRequiredViewAsType throws, quoting the field description, when an id is missing or the
   * view has a different type. The layout must therefore contain all fifteen ids with the expected
   * classes.
   */
  public TrackOrderViewHolder_ViewBinding(TrackOrderViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.ivBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'ivBackImage'", ImageView.class);
    target.ivFrontImage = Utils.findRequiredViewAsType(source, R.id.iv_front_image, "field 'ivFrontImage'", ImageView.class);
    target.flImagesContainer = Utils.findRequiredViewAsType(source, R.id.fl_images_container, "field 'flImagesContainer'", FrameLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
    // The divider is declared as a plain View, so only its presence is checked, not its type.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", AppCompatTextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", AppCompatTextView.class);
    target.clTrackOrder = Utils.findRequiredViewAsType(source, R.id.cl_track_order, "field 'clTrackOrder'", ConstraintLayout.class);
    target.tvConfirmationStoreNumber = Utils.findRequiredViewAsType(source, R.id.tv_store_number, "field 'tvConfirmationStoreNumber'", AppCompatTextView.class);
    target.ivTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_fire_icon, "field 'ivTitleIcon'", AppCompatImageView.class);
    target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    TrackOrderViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, which releases the holder's
    // references to the layout's views.
    target.tvTitle = null;
    target.ivBackImage = null;
    target.ivFrontImage = null;
    target.flImagesContainer = null;
    target.tvOrderId = null;
    target.tvOrderDate = null;
    target.tvTrackOrder = null;
    target.tvDetail = null;
    target.vDivider = null;
    target.tvOrderPrice = null;
    target.tvDiscountPrice = null;
    target.clTrackOrder = null;
    target.tvConfirmationStoreNumber = null;
    target.ivTitleIcon = null;
    target.ivKioskOrder = null;
  }
}
