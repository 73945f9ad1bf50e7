/*
 * Binds the views of one menu row to a MenuViewHolder's fields and clears them again in unbind.
 * All lookups are required and typed, so any row layout bound through this class must contain
 * every id listed here with a compatible view class, or construction throws IllegalStateException.
 * There are no click handlers; the binding only fills and empties fields. unbind can succeed once
 * per binding.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.qtr.hardeesburger.fastfood.R;

public class MenuViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    public MenuViewHolder target;

    public MenuViewHolder_ViewBinding(MenuViewHolder target, View source) {
        this.target = target;

        // All 23 lookups below are required, so removing any of these ids from a row layout breaks
        // construction of the holder.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        // tv_description is taken from the com.pelrolia.sdk R class, not the app's own.
        target.tvDescription = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
        target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
        target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", AppCompatImageView.class);
        target.flFav = Utils.findRequiredViewAsType(source, R.id.fl_fav, "field 'flFav'", FrameLayout.class);
        target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", AppCompatCheckBox.class);
        // The view with id tv_add_to_cart must be an AddToCartView in the row layout, or castView
        // throws during construction.
        target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", AddToCartView.class);
        target.tvPrevious = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tvPrevious'", AppCompatTextView.class);
        target.clNewCustomization = Utils.findRequiredViewAsType(source, R.id.cl_new_customization, "field 'clNewCustomization'", ConstraintLayout.class);
        target.tvCustomized = Utils.findRequiredViewAsType(source, R.id.tv_customized, "field 'tvCustomized'", AppCompatTextView.class);
        target.tvCustomization = Utils.findRequiredViewAsType(source, R.id.tv_customization, "field 'tvCustomization'", TextView.class);
        // Only presence is checked here, so any View class is accepted for v_fade_over.
        target.vFadeOver = Utils.findRequiredView(source, R.id.v_fade_over, "field 'vFadeOver'");
        target.llEditContainer = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEditContainer'", LinearLayout.class);
        target.llCustumizationEditContainer = Utils.findRequiredViewAsType(source, R.id.ll_customize_edit, "field 'llCustumizationEditContainer'", LinearLayout.class);
        target.tvdots = Utils.findRequiredViewAsType(source, R.id.tv_dots, "field 'tvdots'", AppCompatTextView.class);
        target.tvmore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvmore'", AppCompatTextView.class);
        target.tvBevDescription = Utils.findRequiredViewAsType(source, R.id.tv_beverages_description, "field 'tvBevDescription'", TextView.class);
        target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
        // tv_timer must be a Chronometer in the layout, not a plain text view.
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
        target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
        target.offerNotAvailable = Utils.findRequiredViewAsType(source, R.id.fl_offer_not_available, "field 'offerNotAvailable'", FrameLayout.class);
        // The field reads the generic id tv_text. If the row contains more than one view with that
        // id, findViewById returns whichever one it reaches first.
        target.tvOfferNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvOfferNotAvailable'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        MenuViewHolder target = this.target;
        if (target == null) {
            // Thrown when unbind runs twice on the same binding.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field set in the constructor, so the holder keeps no view references from
        // this binding.
        target.tvTitle = null;
        target.tvDescription = null;
        target.tvLatestPrice = null;
        target.tvOrignalPrice = null;
        target.ivItemImage = null;
        target.flFav = null;
        target.ivFav = null;
        target.tvAddToCart = null;
        target.tvPrevious = null;
        target.clNewCustomization = null;
        target.tvCustomized = null;
        target.tvCustomization = null;
        target.vFadeOver = null;
        target.llEditContainer = null;
        target.llCustumizationEditContainer = null;
        target.tvdots = null;
        target.tvmore = null;
        target.tvBevDescription = null;
        target.flTimer = null;
        target.tvTimer = null;
        target.tvTimerText = null;
        target.offerNotAvailable = null;
        target.tvOfferNotAvailable = null;
    }
}
