/*
 * Binds SplashDataClearProgressActivity's ivSetting field to the iv_setting view found inside a
 * source view, and clears that field again on unbind.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class SplashDataClearProgressActivity_ViewBinding implements Unbinder {
  public SplashDataClearProgressActivity target;

  public SplashDataClearProgressActivity_ViewBinding(SplashDataClearProgressActivity target,
      View source) {
    this.target = target;

    // Throws with the text "field 'ivSetting'" if no view with this id exists or it is not an
    // AppCompatImageView.
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SplashDataClearProgressActivity target = this.target;
    // unbind works once: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
  }
}
