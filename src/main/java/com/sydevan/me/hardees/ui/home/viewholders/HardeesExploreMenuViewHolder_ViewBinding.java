/*
 * Adds the ivTitleIcon binding of HardeesExploreMenuViewHolder on top of the inherited
 * explore-menu binding. The parent constructor binds its own views first, and unbind clears the
 * icon before handing over to the parent's unbind.
 */
package com.sydevan.me.hardees.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.viewholders.ExploreMenuViewHolder_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesExploreMenuViewHolder_ViewBinding extends ExploreMenuViewHolder_ViewBinding {
  public HardeesExploreMenuViewHolder hardeesTarget;

  public HardeesExploreMenuViewHolder_ViewBinding(HardeesExploreMenuViewHolder target, View source)
  {
    super(target, source);

    this.hardeesTarget = target;

    target.ivTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_fire_icon, "field 'ivTitleIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind()
  {
    HardeesExploreMenuViewHolder target = this.hardeesTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // hardeesTarget is cleared first, so a repeated unbind throws before reaching the parent.
    this.hardeesTarget = null;

    target.ivTitleIcon = null;

    super.unbind();
  }
}
