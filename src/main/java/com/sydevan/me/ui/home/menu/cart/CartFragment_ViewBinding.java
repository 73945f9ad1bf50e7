/*
 * Binds a CartFragment's view fields to views in an inflated layout and later releases them. The
 * constructor looks up each id in source, checks its type and stores it in the matching fragment
 * field. Five of the views also get a debouncing click listener that forwards to the fragment's
 * onViewClicked, and those five are kept here so unbind can detach their listeners. unbind may run
 * once per binding: it clears the fragment fields and the listeners, and a second call throws.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.qtr.hardeesburger.fastfood.R;

public class CartFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that null to detect a repeated call.
     */
    public CartFragment target;
    /**
     * The clickable views are held only so unbind can remove their listeners.
     */
    public View tvEditView;
    public View ivBackView;
    public View tvExploreMenuView;
    public View tvAddToCartView;
    public View clViewCartView;

    public CartFragment_ViewBinding(CartFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is absent from source or the view is not of
        // the given class; the quoted description names the field in that error.
        target.rlCartContainer = Utils.findRequiredViewAsType(source, R.id.rl_cart_container, "field 'rlCartContainer'", RelativeLayout.class);
        target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
        // Clickable views are found and cast in two steps because the untyped view is also kept
        // for the listener; the description names both the field and the handler method.
        View view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
        tvEditView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Every bound click goes to the same handler, so onViewClicked must tell the views
                // apart by p0's id.
                target.onViewClicked(p0);
            }
        });
        // This id comes from the pelrolia SDK's R, not the app's. The cart layout must use that id
        // for the back button.
        view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageButton.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views from here to the next clickable one only display data and get no listener.
        target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", AppCompatTextView.class);
        target.tvNoOfCartItems = Utils.findRequiredViewAsType(source, R.id.tv_no_of_cart_items, "field 'tvNoOfCartItems'", AppCompatTextView.class);
        target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
        target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvErrorTitle'", AppCompatTextView.class);
        target.tvErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_error_desc, "field 'tvErrorDesc'", AppCompatTextView.class);
        target.clEmptyErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_error_container, "field 'clEmptyErrorContainer'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_explore_menu, "field 'tvExploreMenu' and method 'onViewClicked'");
        target.tvExploreMenu = Utils.castView(view, R.id.tv_explore_menu, "field 'tvExploreMenu'", AppCompatButton.class);
        tvExploreMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
        target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'tvAddToCart' and method 'onViewClicked'");
        target.tvAddToCart = Utils.castView(view, R.id.tv_add_to_cart, "field 'tvAddToCart'", AppCompatTextView.class);
        tvAddToCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.clCart = Utils.findRequiredViewAsType(source, R.id.cl_cart, "field 'clCart'", ConstraintLayout.class);
        target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
        // The whole cl_view_cart container is the click target here, not a child view.
        view = Utils.findRequiredView(source, R.id.cl_view_cart, "field 'clViewCart' and method 'onViewClicked'");
        target.clViewCart = Utils.castView(view, R.id.cl_view_cart, "field 'clViewCart'", ConstraintLayout.class);
        clViewCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.tvItemsLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
        target.tvMov = Utils.findRequiredViewAsType(source, R.id.tv_mov, "field 'tvMov'", AppCompatTextView.class);
    }

    /**
     * Must be called only once for this binding.
     */
    public void unbind() {
        CartFragment cartFragment = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (cartFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks the binding as released before any field is touched.
            this.target = null;
            cartFragment.rlCartContainer = null;
            cartFragment.rvCart = null;
            cartFragment.tvEdit = null;
            cartFragment.ivBack = null;
            cartFragment.tvCart = null;
            cartFragment.tvNoOfCartItems = null;
            cartFragment.ivItemNotFound = null;
            cartFragment.tvErrorTitle = null;
            cartFragment.tvErrorDesc = null;
            cartFragment.clEmptyErrorContainer = null;
            cartFragment.tvExploreMenu = null;
            cartFragment.ivProductImage = null;
            cartFragment.tvItems = null;
            cartFragment.tvPrice = null;
            cartFragment.tvAddToCart = null;
            cartFragment.clCart = null;
            cartFragment.tvSaved = null;
            cartFragment.clViewCart = null;
            cartFragment.shimmerFrameLayout = null;
            cartFragment.tvItemsLabel = null;
            cartFragment.tvMov = null;
            // Detaching each listener drops the views' reference to the fragment captured by the
            // anonymous listener, and stops clicks from reaching it after unbind.
            this.tvEditView.setOnClickListener(null);
            this.tvEditView = null;
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.tvExploreMenuView.setOnClickListener(null);
            this.tvExploreMenuView = null;
            this.tvAddToCartView.setOnClickListener(null);
            this.tvAddToCartView = null;
            this.clViewCartView.setOnClickListener(null);
            this.clViewCartView = null;
        }
    }
}
