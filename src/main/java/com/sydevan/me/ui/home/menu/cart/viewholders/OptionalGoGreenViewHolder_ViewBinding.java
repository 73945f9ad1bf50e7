/*
 * Connects the view holder's fields to views in its item layout and later disconnects them.
 * ButterKnife.bind finds this class by the holder's class name plus the _ViewBinding suffix. It
 * then calls the constructor with the holder and its root view, and unbind undoes each assignment.
 * Every lookup in the constructor is required, so the layout must contain each listed id with a
 * matching view type.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.qtr.hardeesburger.fastfood.R;

public class OptionalGoGreenViewHolder_ViewBinding implements Unbinder {
  public OptionalGoGreenViewHolder target;

  public OptionalGoGreenViewHolder_ViewBinding(OptionalGoGreenViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing or the view cannot be cast to the given class. A layout change therefore fails here
    // at bind time rather than later.
    target.flGoGreen = Utils.findRequiredViewAsType(source, R.id.fl_go_green, "field 'flGoGreen'", FlexboxLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_optional_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_optional_description, "field 'tvDescription'", AppCompatTextView.class);
    target.ivLottie = Utils.findRequiredViewAsType(source, R.id.iv_optional_lottie, "field 'ivLottie'", LottieAnimationView.class);
    target.clGoGreenContainer = Utils.findRequiredViewAsType(source, R.id.cl_go_green_container, "field 'clGoGreenContainer'", ConstraintLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", AppCompatTextView.class);
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivDownArrow'", AppCompatImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'recyclerView'", RecyclerView.class);
    target.leftNavigationIcon = Utils.findRequiredViewAsType(source, R.id.left_navigation, "field 'leftNavigationIcon'", ImageView.class);
    target.rightNavigationIcon = Utils.findRequiredViewAsType(source, R.id.right_navigation, "field 'rightNavigationIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    OptionalGoGreenViewHolder target = this.target;
    // A second unbind call throws, because the first call set target to null; clearing target
    // first marks the binding as released before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every listed view field on the holder is null, so any holder code that runs
    // later sees null views.
    target.flGoGreen = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivLottie = null;
    target.clGoGreenContainer = null;
    target.tvCount = null;
    target.ivDownArrow = null;
    target.recyclerView = null;
    target.leftNavigationIcon = null;
    target.rightNavigationIcon = null;
  }
}
