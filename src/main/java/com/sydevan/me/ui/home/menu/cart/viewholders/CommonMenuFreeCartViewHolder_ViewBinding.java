/*
 * Fills each view field of a CommonMenuFreeCartViewHolder by id from the row view, and clears them
 * all on unbind. It has no parent binding, so it implements Unbinder directly and releases only
 * its own fields. Every lookup but one is required; the loyalty ribbon is optional and may be left
 * null.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class CommonMenuFreeCartViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that to reject a second call.
   */
  public CommonMenuFreeCartViewHolder target;

  public CommonMenuFreeCartViewHolder_ViewBinding(CommonMenuFreeCartViewHolder target,
      View source) {
    this.target = target;

    // A required lookup throws IllegalStateException, quoting the field description, when the id
    // is missing from source or the view has another type.
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", AppCompatImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    target.llDeleteEdit = Utils.findRequiredViewAsType(source, R.id.ll_delete_edit, "field 'llDeleteEdit'", ConstraintLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    // The id for tv_description comes from the pelrolia SDK's R class, not the app's.
    target.tvDescription = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    // The view at v_line is taken as a plain View with no cast.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvDetailsLabel = Utils.findRequiredViewAsType(source, R.id.tv_details_label, "field 'tvDetailsLabel'", AppCompatTextView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.btnRemoveFreeItem = Utils.findRequiredViewAsType(source, R.id.btn_remove_free_item, "field 'btnRemoveFreeItem'", AppCompatImageView.class);
    target.btnChangeFreeItem = Utils.findRequiredViewAsType(source, R.id.btn_change_free_item, "field 'btnChangeFreeItem'", AppCompatImageView.class);
    target.tvDescriptionExpand = Utils.findRequiredViewAsType(source, R.id.tv_description_expand, "field 'tvDescriptionExpand'", AppCompatTextView.class);
    target.clDetails = Utils.findRequiredViewAsType(source, R.id.cl_details, "field 'clDetails'", ConstraintLayout.class);
    // Optional lookup: a layout without iv_loyalty_ribbon leaves the field null instead of
    // throwing, which matches the @Nullable field.
    target.ivLoyaltyRibbon = Utils.findOptionalViewAsType(source, R.id.iv_loyalty_ribbon, "field 'ivLoyaltyRibbon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    CommonMenuFreeCartViewHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled, including the optional ribbon, so the holder keeps no view references
    // after unbind.
    target.ivEdit = null;
    target.ivDelete = null;
    target.llDeleteEdit = null;
    target.ivProductImage = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.vLine = null;
    target.tvDetailsLabel = null;
    target.ivDetails = null;
    target.tvOrignalPrice = null;
    target.btnRemoveFreeItem = null;
    target.btnChangeFreeItem = null;
    target.tvDescriptionExpand = null;
    target.clDetails = null;
    target.ivLoyaltyRibbon = null;
  }
}
