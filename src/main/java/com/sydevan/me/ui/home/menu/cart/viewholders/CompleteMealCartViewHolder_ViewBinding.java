/*
 * Binds the add-on list and its parent layout for a CompleteMealCartViewHolder by id, and clears
 * both on unbind. A second unbind throws.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class CompleteMealCartViewHolder_ViewBinding implements Unbinder {
  public CompleteMealCartViewHolder target;

  public CompleteMealCartViewHolder_ViewBinding(CompleteMealCartViewHolder target, View source) {
    this.target = target;

    // The view at rv_more must be a RecyclerView, because the holder sets its layout manager and
    // adapter right after binding.
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    target.addonParent = Utils.findRequiredViewAsType(source, R.id.addon_parent, "field 'addonParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompleteMealCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMore = null;
    target.addonParent = null;
  }
}
