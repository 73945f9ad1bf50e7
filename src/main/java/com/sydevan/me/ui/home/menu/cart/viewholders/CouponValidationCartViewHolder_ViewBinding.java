/*
 * ButterKnife binder for the coupon row. Its constructor looks up each required view in the
 * inflated row, casts it and stores it in the holder's package-private fields. It also attaches a
 * debouncing click listener to the delete text that calls the holder's onClick. unbind reverses
 * all of this and may run only once.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class CouponValidationCartViewHolder_ViewBinding implements Unbinder {
  public CouponValidationCartViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  public View deleteView;

  public CouponValidationCartViewHolder_ViewBinding(final CouponValidationCartViewHolder target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, and it appears in the
    // error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", AppCompatTextView.class);
    deleteView = view;
    // The debouncing listener drops a rapid second tap, so a double tap does not report the delete
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
    target.tvOfferText = Utils.findRequiredViewAsType(source, R.id.tv_offer_text, "field 'tvOfferText'", AppCompatTextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CouponValidationCartViewHolder target = this.target;
    // A second unbind fails here instead of doing nothing, because target is cleared right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;
    target.ivImage = null;
    target.clMain = null;
    target.tvOfferText = null;
    target.tvTerms = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
