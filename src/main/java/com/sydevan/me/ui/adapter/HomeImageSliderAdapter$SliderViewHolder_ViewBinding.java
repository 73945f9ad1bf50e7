/*
 * Connects each field of a SliderViewHolder to its view in an inflated slide layout, and later
 * clears those links. The constructor fills every field once, and unbind empties them again. After
 * unbind, the binding can't be reused.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.Chronometer;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelrolia.sdk.R;

public class HomeImageSliderAdapter$SliderViewHolder_ViewBinding implements Unbinder {
  public HomeImageSliderAdapter.SliderViewHolder target;

  /**
   * Each view is looked up by id under the given source view and cast to the field's type.
   * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted
   * field name appears in that error.
   */
  public HomeImageSliderAdapter$SliderViewHolder_ViewBinding(HomeImageSliderAdapter.SliderViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
    target.gifImage = Utils.findRequiredViewAsType(source, R.id.gifImage, "field 'gifImage'", ShapeableImageView.class);
    target.ivVideoIcon = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_video_icon, "field 'ivVideoIcon'", AppCompatImageView.class);
    target.clImageContainer = Utils.findRequiredViewAsType(source, R.id.cl_image_container, "field 'clImageContainer'", ConstraintLayout.class);
    target.pvVideo = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.pv_video, "field 'pvVideo'", PlayerView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
    target.tvTimerText = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HomeImageSliderAdapter.SliderViewHolder target = this.target;
    // The target reference is the only guard. A second call to unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.gifImage = null;
    target.ivVideoIcon = null;
    target.clImageContainer = null;
    target.pvVideo = null;
    target.tvTimer = null;
    target.tvTimerText = null;
  }
}
