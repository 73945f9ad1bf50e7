/*
 * Binds the extra tick image into the profile fragment on top of the parent's bindings, and
 * releases it on unbind. The constructor fails if the layout lacks iv_green_tick. unbind nulls the
 * target first, so a second call throws; it then releases this view before the parent releases its
 * own.
 */
package com.sydevan.me.hardees.ui.onboarding.profilecreation;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesCreateProfileFragment_ViewBinding extends CreateProfileFragment_ViewBinding {
  public HardeesCreateProfileFragment target;

  public HardeesCreateProfileFragment_ViewBinding(HardeesCreateProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ivGreenTick = Utils.findRequiredViewAsType(source, R.id.iv_green_tick, "field 'ivGreenTick'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    HardeesCreateProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGreenTick = null;

    super.unbind();
  }
}
