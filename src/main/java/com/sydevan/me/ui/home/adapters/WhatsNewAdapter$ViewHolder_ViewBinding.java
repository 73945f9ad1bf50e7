/*
 * Binds the What's New item views, including the video PlayerView, into a
 * WhatsNewAdapter.ViewHolder's fields and nulls them again on unbind, which may run only once.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelrolia.sdk.R;

public class WhatsNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public WhatsNewAdapter.ViewHolder target;

  @UiThread
  public WhatsNewAdapter$ViewHolder_ViewBinding(WhatsNewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. tvOrder is
    // looked up as an AppCompatImageView to match its field type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.pvVideo = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.pv_video, "field 'pvVideo'", PlayerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order, "field 'tvOrder'", AppCompatImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WhatsNewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what makes a second unbind fail the check
    // above.
    this.target = null;

    target.ivImage = null;
    target.pvVideo = null;
    target.tvTitle = null;
    target.tvOrder = null;
    target.container = null;
  }
}
