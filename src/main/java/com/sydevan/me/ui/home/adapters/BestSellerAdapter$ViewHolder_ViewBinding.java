/*
 * Binds the best-seller item views into a BestSellerAdapter.ViewHolder's fields and clears them
 * again on unbind. The constructor looks up each view by id in the given item view and casts it to
 * the field's type. unbind can run only once, because it drops the target before nulling the
 * fields.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class BestSellerAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BestSellerAdapter.ViewHolder target;

  @UiThread
  public BestSellerAdapter$ViewHolder_ViewBinding(BestSellerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type. The ids come from two resource classes, as in the holder's
    // annotations.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order, "field 'tvOrder'", AppCompatTextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_orignal_price, "field 'tvOriginalPrice'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BestSellerAdapter.ViewHolder target = this.target;
    // A second unbind fails this check, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvOrder = null;
    target.container = null;
    target.tvOriginalPrice = null;
  }
}
