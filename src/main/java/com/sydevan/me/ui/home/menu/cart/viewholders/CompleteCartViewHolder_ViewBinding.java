/*
 * Binds the four views of a CompleteCartViewHolder by id and clears them on unbind. Every lookup
 * is required, so a missing id or a wrong type throws from the constructor.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class CompleteCartViewHolder_ViewBinding implements Unbinder {
  public CompleteCartViewHolder target;

  public CompleteCartViewHolder_ViewBinding(CompleteCartViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    // The view at iv_pr_image may be any ImageView, including subclasses.
    target.ivPrImage = Utils.findRequiredViewAsType(source, R.id.iv_pr_image, "field 'ivPrImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CompleteCartViewHolder target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAdd = null;
    target.tvPrice = null;
    target.ivPrImage = null;
  }
}
