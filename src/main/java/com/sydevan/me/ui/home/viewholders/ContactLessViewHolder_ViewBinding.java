/*
 * Looks up the title, end text and RecyclerView of a ContactLessViewHolder by resource ID and
 * assigns them to its package-visible fields. unbind nulls them so the holder no longer references
 * the views.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class ContactLessViewHolder_ViewBinding implements Unbinder {
  public ContactLessViewHolder target;

  public ContactLessViewHolder_ViewBinding(ContactLessViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type, so a layout missing any
    // of the three fails at construction.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactLessViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEnd = null;
    target.rv = null;
  }
}
