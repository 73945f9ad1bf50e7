/*
 * ButterKnife binder for one go-green option row. It finds the required checkbox, stores it on the
 * holder, and clears it on unbind, which may run once.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class GoGreenItemAdapter$GoGreenItemViewHolder_ViewBinding implements Unbinder {
  public GoGreenItemAdapter.GoGreenItemViewHolder target;

  public GoGreenItemAdapter$GoGreenItemViewHolder_ViewBinding(
      GoGreenItemAdapter.GoGreenItemViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_items, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    GoGreenItemAdapter.GoGreenItemViewHolder target = this.target;
    // target is nulled right after this check, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
