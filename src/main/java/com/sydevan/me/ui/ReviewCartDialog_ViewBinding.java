/*
 * ButterKnife-style binder for ReviewCartDialog. It assigns the five view fields from the inflated
 * layout by id and type, and nulls them on unbind.
 */
package com.sydevan.me.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qtr.hardeesburger.fastfood.R;

public class ReviewCartDialog_ViewBinding implements Unbinder {
  public ReviewCartDialog target;

  /**
   * Each lookup throws if its view is missing or of another type, so the dialog layout must
   * provide all five ids.
   */
  public ReviewCartDialog_ViewBinding(ReviewCartDialog target, View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", AppCompatTextView.class);
    target.btnExploreMenu = Utils.findRequiredViewAsType(source, R.id.btn_explore_menu, "field 'btnExploreMenu'", AppCompatButton.class);
    target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss, "field 'tvDismiss'", AppCompatTextView.class);
    // The header id comes from the com.pelrolia.sdk R class. The dialog layout must contain it as an
    // AppCompatTextView, or binding throws.
    target.tvHeader = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimation, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ReviewCartDialog target = this.target;
    // A second unbind throws, which is why the dialog only unbinds when a binder exists.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.btnExploreMenu = null;
    target.tvDismiss = null;
    target.tvHeader = null;
    target.lottieAnimationView = null;
  }
}
