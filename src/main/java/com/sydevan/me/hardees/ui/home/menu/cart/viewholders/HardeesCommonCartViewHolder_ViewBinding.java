/*
 * Binds a cart row's views into a HardeesCommonCartViewHolder with ButterKnife lookups, after the
 * parent binding has bound the fields it declares. The constructor fills fifteen holder fields
 * from the row view. It also attaches debounced click listeners to three views that all call the
 * holder's single onClick. unbind undoes this in reverse layering: it clears this class's fields
 * and listeners first, then hands off to the parent. The target field serves as the bound flag, so
 * each binding can be unbound only once.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.hardees.ui.custonviews.HardeesCartStepperView;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesCommonCartViewHolder_ViewBinding extends CommonMenuCartViewHolder_ViewBinding {
  /**
   * Kept so unbind can reach the holder; it is set to null on unbind, so a second call throws.
   */
  public HardeesCommonCartViewHolder target;

  /**
   * Kept only so unbind can detach the click listener set on this view, because the holder has no
   * field for it.
   */
  public View ivDeleteView;

  public View tvRemoveItemView;

  public View tvExploreView;

  public HardeesCommonCartViewHolder_ViewBinding(HardeesCommonCartViewHolder target, View source) {
    // The parent binds its own fields first, so when this constructor returns, both layers of the
    // holder are filled.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another class.
    // A layout that lacks any of these ids therefore fails here at construction, not later when
    // the field is used. The quoted text appears only in that error message.
    target.clDetailsLayout = Utils.findRequiredViewAsType(source, R.id.cl_details_layout, "field 'clDetailsLayout'", ConstraintLayout.class);
    target.tvFewDescription = Utils.findRequiredViewAsType(source, R.id.tv_few_description, "field 'tvFewDescription'", AppCompatTextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tv_add_to_cart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tv_add_to_cart'", HardeesCartStepperView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", AppCompatTextView.class);
    target.tvDeleteRemoveItem = Utils.findRequiredViewAsType(source, R.id.tv_delete_remove_item, "field 'tvDeleteRemoveItem'", AppCompatTextView.class);
    target.llBtnCustomize = Utils.findRequiredViewAsType(source, R.id.ll_btn_customize, "field 'llBtnCustomize'", LinearLayout.class);
    target.tVBtnCustomize = Utils.findRequiredViewAsType(source, R.id.tv_btn_customize, "field 'tVBtnCustomize'", AppCompatTextView.class);
    target.rlDropDownArrow = Utils.findRequiredViewAsType(source, R.id.rl_drop_down_arrow, "field 'rlDropDownArrow'", RelativeLayout.class);
    target.tvCustomized = Utils.findRequiredViewAsType(source, R.id.tv_customized, "field 'tvCustomized'", AppCompatTextView.class);
    target.tvCustomizedDes = Utils.findRequiredViewAsType(source, R.id.tv_customized_des, "field 'tvCustomizedDes'", AppCompatTextView.class);
    target.llTvText = Utils.findRequiredViewAsType(source, R.id.ll_tv_text, "field 'llTvText'", LinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    target.ivLoyaltyRibbon = Utils.findRequiredViewAsType(source, R.id.iv_loyalty_ribbon, "field 'ivLoyaltyRibbon'", AppCompatImageView.class);
    target.tvDiscountRibbon = Utils.findRequiredViewAsType(source, R.id.tv_discount_ribbon, "field 'tvDiscountRibbon'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    ivDeleteView = view;
    // Ignores a click while an earlier click from any DebouncingOnClickListener is still waiting
    // for its re-enable post on the main thread. A fast double tap on delete therefore reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // iv_delete, tv_remove_item and tv_explore all land in the same onClick, which has to tell
        // them apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove_item, "method 'onClick'");
    tvRemoveItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore, "method 'onClick'");
    tvExploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled. The null check makes
    // a repeated unbind throw instead of passing silently.
    HardeesCommonCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clDetailsLayout = null;
    target.tvFewDescription = null;
    target.llDelete = null;
    target.tv_add_to_cart = null;
    target.tvCancel = null;
    target.tvDeleteRemoveItem = null;
    target.llBtnCustomize = null;
    target.tVBtnCustomize = null;
    target.rlDropDownArrow = null;
    target.tvCustomized = null;
    target.tvCustomizedDes = null;
    target.llTvText = null;
    target.tvText = null;
    target.ivLoyaltyRibbon = null;
    target.tvDiscountRibbon = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // holder reachable after unbind.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvRemoveItemView.setOnClickListener(null);
    tvRemoveItemView = null;
    tvExploreView.setOnClickListener(null);
    tvExploreView = null;

    // The parent unbinds last, which reverses the constructor, where super ran first.
    super.unbind();
  }
}
