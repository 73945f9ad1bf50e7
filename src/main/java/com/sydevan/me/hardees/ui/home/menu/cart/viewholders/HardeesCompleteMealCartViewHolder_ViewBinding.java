/*
 * Binds the one extra view of HardeesCompleteMealCartViewHolder on top of the parent binding, and
 * on unbind clears that view before the parent clears its own.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesCompleteMealCartViewHolder_ViewBinding extends CompleteMealCartViewHolder_ViewBinding {
  public HardeesCompleteMealCartViewHolder target;

  public HardeesCompleteMealCartViewHolder_ViewBinding(HardeesCompleteMealCartViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or holds another view class under it. Because of that,
    // the holder's constructor can call setOnClickListener on the field.
    target.tvExploreMenuInCompleteMeal = Utils.findRequiredViewAsType(source, R.id.tv_explore_menu_in_complete_meal, "field 'tvExploreMenuInCompleteMeal'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HardeesCompleteMealCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind fails the check above.
    this.target = null;

    target.tvExploreMenuInCompleteMeal = null;

    super.unbind();
  }
}
