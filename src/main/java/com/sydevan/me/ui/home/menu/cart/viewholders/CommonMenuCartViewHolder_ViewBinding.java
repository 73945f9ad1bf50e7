/*
 * Looks up each view of a cart row by id and stores it in the matching field of a
 * CommonMenuCartViewHolder, after the parent binding has filled the fields it owns. The
 * constructor fills every field, and unbind clears the same set before handing off to the parent,
 * so both levels are released. The target reference acts as the bound flag: it is non-null from
 * construction until the first unbind.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.qtr.hardeesburger.fastfood.R;

public class CommonMenuCartViewHolder_ViewBinding extends CartMenuItemViewHolder_ViewBinding {
  /**
   * Holder whose fields are filled. unbind sets it to null, and that is how a second unbind is
   * detected.
   */
  public CommonMenuCartViewHolder target;

  public CommonMenuCartViewHolder_ViewBinding(CommonMenuCartViewHolder target, View source) {
    // This must run before the lookups below so the parent's fields are bound first. The parent
    // binding receives the same target and source.
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException, quoting the description string, when the
    // id is missing from source or the view has another type. The row layout must therefore
    // contain every id below.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    // The id for tv_description comes from the pelrolia SDK's R class, not the app's, so the row
    // layout has to use that id.
    target.tvDescription = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvAddOns = Utils.findRequiredViewAsType(source, R.id.tv_add_ons, "field 'tvAddOns'", AppCompatTextView.class);
    target.tvDetailsLabel = Utils.findRequiredViewAsType(source, R.id.tv_details_label, "field 'tvDetailsLabel'", AppCompatTextView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    // tvSelectedBev is cast to the app's CustomButton, so the view at tv_selected_bev must be that
    // class or a subclass.
    target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", CustomButton.class);
    // vLine is taken with no cast, so any View at v_line is accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    // Whatever its prefix suggests, the view at tv_add_to_cart must be a CartStepperView.
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", CartStepperView.class);
    target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
    // The view at tv_timer must be a Chronometer widget.
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
    target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
    target.tvLTOTag = Utils.findRequiredViewAsType(source, R.id.tv_Lto_tag, "field 'tvLTOTag'", AppCompatTextView.class);
    target.tvFewDescription = Utils.findRequiredViewAsType(source, R.id.tv_few_description, "field 'tvFewDescription'", AppCompatTextView.class);
    target.tvDiscountRibbon = Utils.findRequiredViewAsType(source, R.id.tv_discount_ribbon, "field 'tvDiscountRibbon'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CommonMenuCartViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails the check above.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views, so the holder no longer
    // keeps them reachable.
    target.ivDelete = null;
    target.tvText = null;
    target.ivProductImage = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvAddOns = null;
    target.tvDetailsLabel = null;
    target.ivDetails = null;
    target.tvSelectedBev = null;
    target.vLine = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.tvAddToCart = null;
    target.flTimer = null;
    target.tvTimer = null;
    target.tvTimerText = null;
    target.tvLTOTag = null;
    target.tvFewDescription = null;
    target.tvDiscountRibbon = null;

    // The parent's fields are released after this class's fields, which is the reverse of the
    // constructor's order.
    super.unbind();
  }
}
