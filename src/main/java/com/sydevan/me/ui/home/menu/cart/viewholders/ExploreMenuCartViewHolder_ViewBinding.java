/*
 * ButterKnife binder that fills the explore row's three views from the inflated row and clears
 * them on unbind. It sets no listeners, because the holder wires its own root click.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class ExploreMenuCartViewHolder_ViewBinding implements Unbinder {
  public ExploreMenuCartViewHolder target;

  public ExploreMenuCartViewHolder_ViewBinding(ExploreMenuCartViewHolder target, View source) {
    this.target = target;

    target.rlExplore = Utils.findRequiredViewAsType(source, R.id.rl_explore, "field 'rlExplore'", RelativeLayout.class);
    target.tvExploreMore = Utils.findRequiredViewAsType(source, R.id.tv_explore_more, "field 'tvExploreMore'", TextView.class);
    target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", TextView.class);
  }

  @Override
  public void unbind() {
    ExploreMenuCartViewHolder target = this.target;
    // Guards against a second unbind, which throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlExplore = null;
    target.tvExploreMore = null;
    target.tvExplore = null;
  }
}
