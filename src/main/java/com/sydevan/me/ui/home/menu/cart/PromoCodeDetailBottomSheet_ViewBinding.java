/*
 * Connects the sheet's layout to its fields. The constructor looks up each required view, casts it
 * to the field's type and, for the four clickable views, installs a listener that calls
 * onViewClicked. unbind reverses this exactly once by nulling the target's fields and removing the
 * listeners.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class PromoCodeDetailBottomSheet_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null value here to detect a second
     * call.
     */
    public PromoCodeDetailBottomSheet target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    public View ivCrossView;
    public View tvCouponCodeView;
    public View tvExploreMenuView;
    public View tvPlaceOrderView;

    public PromoCodeDetailBottomSheet_ViewBinding(PromoCodeDetailBottomSheet target, View source) {
        this.target = target;

        View view;
        // If the id is absent, findRequiredView throws with this description, so a layout missing
        // one of these views fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.ivCross, "field 'ivCross' and method 'onViewClicked'");
        target.ivCross = Utils.castView(view, R.id.ivCross, "field 'ivCross'", AppCompatImageView.class);
        ivCrossView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap on an action button
        // does not notify the host twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCouponCode, "field 'tvCouponCode' and method 'onViewClicked'");
        target.tvCouponCode = Utils.castView(view, R.id.tvCouponCode, "field 'tvCouponCode'", AppCompatTextView.class);
        tvCouponCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling need only a typed lookup and are not kept here.
        target.tvSubHeading = Utils.findRequiredViewAsType(source, R.id.tvSubHeading, "field 'tvSubHeading'", AppCompatTextView.class);
        target.wvPromoTerms = Utils.findRequiredViewAsType(source, R.id.wv_promo_terms, "field 'wvPromoTerms'", WebView.class);
        target.tvCouponError = Utils.findRequiredViewAsType(source, R.id.tvCouponError, "field 'tvCouponError'", AppCompatTextView.class);
        target.tvCouponOff = Utils.findRequiredViewAsType(source, R.id.tvCouponOff, "field 'tvCouponOff'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tvExploreMenu, "field 'tvExploreMenu' and method 'onViewClicked'");
        target.tvExploreMenu = Utils.castView(view, R.id.tvExploreMenu, "field 'tvExploreMenu'", AppCompatTextView.class);
        tvExploreMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPlaceOrder, "field 'tvPlaceOrder' and method 'onViewClicked'");
        target.tvPlaceOrder = Utils.castView(view, R.id.tvPlaceOrder, "field 'tvPlaceOrder'", AppCompatTextView.class);
        tvPlaceOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", AppCompatTextView.class);
        target.tvTermsHeading = Utils.findRequiredViewAsType(source, R.id.tvTermsHeading, "field 'tvTermsHeading'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        PromoCodeDetailBottomSheet target = this.target;
        // A second unbind fails here, before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCross = null;
        target.tvCouponCode = null;
        target.tvSubHeading = null;
        target.wvPromoTerms = null;
        target.tvCouponError = null;
        target.tvCouponOff = null;
        target.tvExploreMenu = null;
        target.tvPlaceOrder = null;
        target.tvHeading = null;
        target.tvTermsHeading = null;

        // Listener removal comes last and uses the views kept here, since the target's fields are
        // already null.
        ivCrossView.setOnClickListener(null);
        ivCrossView = null;

        tvCouponCodeView.setOnClickListener(null);
        tvCouponCodeView = null;

        tvExploreMenuView.setOnClickListener(null);
        tvExploreMenuView = null;

        tvPlaceOrderView.setOnClickListener(null);
        tvPlaceOrderView = null;
    }
}
