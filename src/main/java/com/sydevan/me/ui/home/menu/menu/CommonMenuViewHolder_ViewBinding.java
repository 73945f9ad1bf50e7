/*
 * Assigns the views tv_customize, tv_add_on and tv_customized to the holder's fields once the
 * parent binding has run, and throws if any is missing. unbind clears the fields, refuses a second
 * call and then lets the parent clear its own.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class CommonMenuViewHolder_ViewBinding extends MenuViewHolder_ViewBinding {
  public CommonMenuViewHolder target;

  public CommonMenuViewHolder_ViewBinding(CommonMenuViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvCustomize = Utils.findRequiredViewAsType(source, R.id.tv_customize, "field 'tvCustomize'", AppCompatTextView.class);
    target.tvAddOn = Utils.findRequiredViewAsType(source, R.id.tv_add_on, "field 'tvAddOn'", AppCompatTextView.class);
    target.tvcustomized = Utils.findRequiredViewAsType(source, R.id.tv_customized, "field 'tvcustomized'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CommonMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomize = null;
    target.tvAddOn = null;
    target.tvcustomized = null;

    // Called last, so this class's fields are cleared before the parent's.
    super.unbind();
  }
}
