/*
 * Connects a GreatOfferAdapter.ViewHolder to the views of its row. The constructor finds each
 * required child by id in the source view and assigns it, cast, to the holder. unbind nulls those
 * fields so the holder no longer keeps the views. Build one binding per holder and call unbind at
 * most once.
 */
package com.sydevan.me.hardees.ui.home.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.roundcornerimageview.CustomRoundedImageVIew;
import com.pelrolia.sdk.R;

public class GreatOfferAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GreatOfferAdapter.ViewHolder target;

  @UiThread
  public GreatOfferAdapter$ViewHolder_ViewBinding(GreatOfferAdapter.ViewHolder target, View source) {
    this.target = target;

    // The image has to be a CustomRoundedImageVIew, because findRequiredViewAsType fails when the
    // found view has a different type or is missing.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CustomRoundedImageVIew.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order, "field 'tvOrder'", AppCompatImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreatOfferAdapter.ViewHolder target = this.target;
    // Once target has been cleared, any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvOrder = null;
    target.container = null;
  }
}
