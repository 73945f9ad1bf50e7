/*
 * Looks up the flexbox with id fl in the item view and assigns it to the holder's fl field after
 * the parent binding has run. If the view is missing, the required-view lookup throws while
 * binding.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.qtr.hardeesburger.fastfood.R;

public class BeveragesMenuViewHolder_ViewBinding extends MenuViewHolder_ViewBinding {
  public BeveragesMenuViewHolder target;

  public BeveragesMenuViewHolder_ViewBinding(BeveragesMenuViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    BeveragesMenuViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;

    super.unbind();
  }
}
