/*
 * ButterKnife binder for the go-green card. It looks up the two checkboxes, their two rows, the
 * title, the description and the Lottie view in the inflated card, and stores them on the holder.
 * unbind clears all seven and may run only once.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qtr.hardeesburger.fastfood.R;

public class GoGreenViewHolder_ViewBinding implements Unbinder {
  public GoGreenViewHolder target;

  public GoGreenViewHolder_ViewBinding(GoGreenViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when its id is absent or points to a different view type, so the layout
    // must contain all seven views.
    target.cbCutlery = Utils.findRequiredViewAsType(source, R.id.cb_cutlery, "field 'cbCutlery'", CheckBox.class);
    target.cbKetchup = Utils.findRequiredViewAsType(source, R.id.cb_ketchup, "field 'cbKetchup'", CheckBox.class);
    target.rlCutlery = Utils.findRequiredViewAsType(source, R.id.rl_cutlery, "field 'rlCutlery'", RelativeLayout.class);
    target.rlKetchup = Utils.findRequiredViewAsType(source, R.id.rl_ketchup, "field 'rlKetchup'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    // This id resolves through com.pelrolia.sdk.R, not the app's own R.
    target.tvDescription = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.ivLottie = Utils.findRequiredViewAsType(source, R.id.iv_lottie, "field 'ivLottie'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    GoGreenViewHolder target = this.target;
    // Throws on a second unbind. target is nulled at once so this check works, and the fields are
    // then cleared so the holder no longer refers to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCutlery = null;
    target.cbKetchup = null;
    target.rlCutlery = null;
    target.rlKetchup = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivLottie = null;
  }
}
