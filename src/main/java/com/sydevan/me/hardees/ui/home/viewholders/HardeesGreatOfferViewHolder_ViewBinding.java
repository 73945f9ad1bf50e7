/*
 * Binds and clears the four view fields of HardeesGreatOfferViewHolder. The constructor resolves
 * each id in the source view and writes it to the holder, and unbind writes null back to the same
 * fields. Each binding object supports one unbind only.
 */
package com.sydevan.me.hardees.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class HardeesGreatOfferViewHolder_ViewBinding implements Unbinder {
  public HardeesGreatOfferViewHolder target;

  public HardeesGreatOfferViewHolder_ViewBinding(HardeesGreatOfferViewHolder target, View source)
  {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_fire_icon, "field 'ivTitleIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind()
  {
    HardeesGreatOfferViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEnd = null;
    target.rv = null;
    target.ivTitleIcon = null;
  }
}
