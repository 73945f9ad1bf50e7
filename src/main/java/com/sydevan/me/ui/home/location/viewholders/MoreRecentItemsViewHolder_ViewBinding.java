/*
 * Fills MoreRecentItemsViewHolder's two text views from the row's view tree, and clears them again
 * in an unbind that may be called only once.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class MoreRecentItemsViewHolder_ViewBinding implements Unbinder {
  public MoreRecentItemsViewHolder target;

  public MoreRecentItemsViewHolder_ViewBinding(MoreRecentItemsViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing from source or the view is not an AppCompatTextView.
    target.tvMoreItem = Utils.findRequiredViewAsType(source, R.id.tv_more_item, "field 'tvMoreItem'", AppCompatTextView.class);
    target.tvChangeCountry = Utils.findRequiredViewAsType(source, R.id.tv_change_country, "field 'tvChangeCountry'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MoreRecentItemsViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreItem = null;
    target.tvChangeCountry = null;
  }
}
