/*
 * ButterKnife binder for the loyalty widget. It finds the info icon and the points text in the
 * inflated view, stores them on the holder, and clears both on unbind.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class LoyaltyPotentialEarningWidgetViewHolder_ViewBinding implements Unbinder {
  public LoyaltyPotentialEarningWidgetViewHolder target;

  public LoyaltyPotentialEarningWidgetViewHolder_ViewBinding(
      LoyaltyPotentialEarningWidgetViewHolder target, View source) {
    this.target = target;

    target.ivEarningInfo = Utils.findRequiredViewAsType(source, R.id.iv_earning_info, "field 'ivEarningInfo'", AppCompatImageView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    LoyaltyPotentialEarningWidgetViewHolder target = this.target;
    // A repeated unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEarningInfo = null;
    target.tvPoint = null;
  }
}
