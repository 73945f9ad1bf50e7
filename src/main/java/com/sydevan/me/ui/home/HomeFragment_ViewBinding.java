/*
 * Binds the home fragment's layout. The constructor looks up each required view in the inflated
 * source and casts it into the matching HomeFragment field. It wires clickable views to the
 * fragment's onViewsClicked, or to onViewClicked for the root. The View fields keep the clickable
 * views so that unbind can detach their listeners. The superclass binds the side menu views first,
 * and unbind must run once: after it, the fragment fields are null and a second call throws.
 */
package com.sydevan.me.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment_ViewBinding;
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingWidget;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.qtr.hardeesburger.fastfood.R;

public class HomeFragment_ViewBinding extends SideMenuBaseFragment_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    public HomeFragment fragmentTarget;

    /**
     * Each of these holds a view that got a click listener, kept only so unbind can remove it; the
     * fragment's own fields may point to the same views.
     */
    public View tvTagView;
    public View tvAddressView;
    public View ivMenuView;
    public View btnChangeLocationView;
    public View fbCartView;
    public View tvDeliverToView;
    public View ivPromoCloseView;
    public View clPromoView;
    public View clToolbarView;
    public View btnRetryView;
    public View clScanQRView;
    /**
     * Holds the source view itself, whose click listener calls onViewClicked without the view
     * argument.
     */
    public View rootView;
    public View tvCountryNameView;
    public View ivFlagView;
    public View btnChangeCountryView;

    public HomeFragment_ViewBinding(HomeFragment fragment, View source) {
        // The superclass binding runs before any home view is looked up, so its side menu fields
        // are set first.
        super(fragment, source);

        fragmentTarget = fragment;

        // Reused as a scratch reference for each clickable view before the view is stored in its
        // own field.
        View view;
        // findRequiredView throws when the id is missing from the layout and puts the description
        // string in its message, so a layout without these ids fails here rather than later.
        view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onViewsClicked'");
        // castView throws if the found view is not an AppCompatTextView, so the widget in the
        // layout must match the field type.
        fragment.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", AppCompatTextView.class);
        tvTagView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run once
        // more, so a rapid double tap calls onViewsClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All these listeners share onViewsClicked, which must tell views apart by the
                // clicked view it receives.
                fragment.onViewsClicked(p0);
            }
        });
        // The field is spelled tvAdress, and the description string and unbind use the same
        // spelling.
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAdress' and method 'onViewsClicked'");
        fragment.tvAdress = Utils.castView(view, R.id.tv_address, "field 'tvAdress'", AppCompatTextView.class);
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewsClicked'");
        fragment.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        ivMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_location,
                "field 'btnChangeLocation' and method 'onViewsClicked'");
        fragment.btnChangeLocation = Utils.castView(view, R.id.btn_change_location, "field 'btnChangeLocation'", AppCompatButton.class);
        btnChangeLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        // Views without click handling are looked up and cast in one step and are not kept in this
        // binding.
        fragment.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
        fragment.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        fragment.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        fragment.vpBackground = Utils.findRequiredViewAsType(source, R.id.vp_background, "field 'vpBackground'", ViewPager2.class);
        // This id comes from com.pelrolia.sdk.R, so the layout must use that module's tab_layout id.
        fragment.tabLayout = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // The cart button is bound the same way; its count badge below is a separate plain field.
        view = Utils.findRequiredView(source, R.id.fb_cart, "field 'fbCart' and method 'onViewsClicked'");
        fragment.fbCart = Utils.castView(view, R.id.fb_cart, "field 'fbCart'", FloatingActionButton.class);
        fbCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        fragment.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_deliver_to, "field 'tvDeliverTo' and method 'onViewsClicked'");
        fragment.tvDeliverTo = Utils.castView(view, R.id.tv_deliver_to, "field 'tvDeliverTo'", AppCompatTextView.class);
        tvDeliverToView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        // The banner image has no listener; clicks on the promo are handled through clPromo and
        // ivPromoClose.
        fragment.ivPromoBanner = Utils.findRequiredViewAsType(source, R.id.iv_promo_banner, "field 'ivPromoBanner'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_promo_close, "field 'ivPromoClose' and method 'onViewsClicked'");
        fragment.ivPromoClose = Utils.castView(view, R.id.iv_promo_close, "field 'ivPromoClose'", AppCompatImageView.class);
        ivPromoCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_promo, "field 'clPromo' and method 'onViewsClicked'");
        fragment.clPromo = Utils.castView(view, R.id.cl_promo, "field 'clPromo'", ConstraintLayout.class);
        clPromoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_toolbar, "field 'clToolbar' and method 'onViewsClicked'");
        fragment.clToolbar = Utils.castView(view, R.id.cl_toolbar, "field 'clToolbar'", ConstraintLayout.class);
        clToolbarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        // Only the retry button inside the no-internet layout reacts to clicks.
        fragment.rlNoInternetError = Utils.findRequiredViewAsType(source, R.id.rl_no_internet_error, "field 'rlNoInternetError'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewsClicked'");
        fragment.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", AppCompatButton.class);
        btnRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        // tbDeliveryType and tbFloatingMenu are both TabLayouts; the floating menu id is
        // ll_floating_menu, so that layout element must still be a TabLayout.
        fragment.tbDeliveryType = Utils.findRequiredViewAsType(source, R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_scan_qr, "field 'clScanQR' and method 'onViewsClicked'");
        fragment.clScanQR = Utils.castView(view, R.id.cl_scan_qr, "field 'clScanQR'", ConstraintLayout.class);
        clScanQRView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        fragment.tbFloatingMenu = Utils.findRequiredViewAsType(source, R.id.ll_floating_menu, "field 'tbFloatingMenu'", TabLayout.class);
        fragment.llBottomBar = Utils.findRequiredViewAsType(source, R.id.llBottomBar, "field 'llBottomBar'", LinearLayoutCompat.class);
        // OrderTrackingWidget comes from the rider tracking library, so the layout must declare
        // that class for this cast to pass.
        fragment.orderTrackingWidget = Utils.findRequiredViewAsType(source, R.id.orderTrackingWidget, "field 'orderTrackingWidget'", OrderTrackingWidget.class);
        // The root of the inflated layout needs no lookup, and clicks on it go to onViewClicked.
        view = source;
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked();
            }
        });
        // The country name, flag and change country views have no fragment field. They are found
        // only to attach click listeners, so their descriptions mention just the method.
        view = Utils.findRequiredView(source, R.id.tv_country_name, "method 'onViewsClicked'");
        tvCountryNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_flag, "method 'onViewsClicked'");
        ivFlagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_country, "method 'onViewsClicked'");
        btnChangeCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewsClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the field to a local lets the null check and the later clearing act on one
        // value.
        HomeFragment target = this.fragmentTarget;
        if (target == null) {
            // Calling unbind twice reaches this branch and throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first means any later call sees the bindings as released.
            this.fragmentTarget = null;
            // Nulling the fragment fields drops its view references, so code using them after
            // unbind gets null.
            target.tvTag = null;
            target.tvAdress = null;
            target.ivMenu = null;
            target.btnChangeLocation = null;
            target.rvHome = null;
            target.collapsingToolbar = null;
            target.appbar = null;
            target.vpBackground = null;
            target.tabLayout = null;
            target.fbCart = null;
            target.tvCartCount = null;
            target.tvDeliverTo = null;
            target.ivPromoBanner = null;
            target.ivPromoClose = null;
            target.clPromo = null;
            target.clToolbar = null;
            target.rlNoInternetError = null;
            target.btnRetry = null;
            target.tbDeliveryType = null;
            target.clScanQR = null;
            target.tbFloatingMenu = null;
            target.llBottomBar = null;
            target.orderTrackingWidget = null;
            // Each listener is removed before its reference is dropped, because the anonymous
            // listeners hold the fragment; this way the views stop calling into it.
            this.tvTagView.setOnClickListener(null);
            this.tvTagView = null;
            this.tvAddressView.setOnClickListener(null);
            this.tvAddressView = null;
            this.ivMenuView.setOnClickListener(null);
            this.ivMenuView = null;
            this.btnChangeLocationView.setOnClickListener(null);
            this.btnChangeLocationView = null;
            this.fbCartView.setOnClickListener(null);
            this.fbCartView = null;
            this.tvDeliverToView.setOnClickListener(null);
            this.tvDeliverToView = null;
            this.ivPromoCloseView.setOnClickListener(null);
            this.ivPromoCloseView = null;
            this.clPromoView.setOnClickListener(null);
            this.clPromoView = null;
            this.clToolbarView.setOnClickListener(null);
            this.clToolbarView = null;
            this.btnRetryView.setOnClickListener(null);
            this.btnRetryView = null;
            this.clScanQRView.setOnClickListener(null);
            this.clScanQRView = null;
            // The root view's listener is cleared like the others even though it was not looked up
            // by id.
            this.rootView.setOnClickListener(null);
            this.rootView = null;
            this.tvCountryNameView.setOnClickListener(null);
            this.tvCountryNameView = null;
            this.ivFlagView.setOnClickListener(null);
            this.ivFlagView = null;
            this.btnChangeCountryView.setOnClickListener(null);
            this.btnChangeCountryView = null;
            // The superclass releases the side menu bindings last, the reverse of the constructor
            // order.
            super.unbind();
        }
    }
}
