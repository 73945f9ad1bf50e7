/*
 * Connects a MenuFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's field, and attaches debounced click handlers to
 * six views, all of which call target.onViewClicked with the clicked view. Those six views are
 * also kept in this object's fields so unbind can detach their listeners later. unbind clears the
 * fragment's view fields and the listeners, and it can succeed only once per binding.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qtr.hardeesburger.fastfood.R;

public class MenuFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; null marks the binding as already cleared.
     */
    public MenuFragment target;

    /**
     * The clickable views are held here, not only on the fragment, because iv_back, menu_layout,
     * cl_view_cart and iv_search have no fragment field, and unbind still needs them to remove the
     * listeners.
     */
    public View viewLeftNavigation;

    public View viewRightNavigation;

    public View viewBack;

    public View viewMenuLayout;

    public View viewViewCart;

    public View viewSearch;

    public MenuFragment_ViewBinding(final MenuFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent or the view has another
        // class, and the quoted text names the field in that message. The layout must therefore
        // contain every id bound here.
        target.vpMenu = Utils.findRequiredViewAsType(source, R.id.vp_menu, "field 'vpMenu'", ViewPager2.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tabLayout'", TabLayout.class);
        target.ivMegaMenu = Utils.findRequiredViewAsType(source, R.id.tv_mega_menu, "field 'ivMegaMenu'", AppCompatTextView.class);
        target.cvCart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cvCart'", ConstraintLayout.class);
        target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvTotalPrice'", AppCompatTextView.class);
        target.tvAddToCrt = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCrt'", AppCompatTextView.class);
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
        // container and iv_back come from the com.pelrolia.sdk R class, so the layout must use those
        // ids rather than the app's own.
        target.container = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.container, "field 'container'", ConstraintLayout.class);
        target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
        target.tvItemsLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
        // left_navigation is both a field and a click target: it is found once as a plain View,
        // cast for the field, and that same View is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.left_navigation, "field 'leftNavigation' and method 'onViewClicked'");
        target.leftNavigation = Utils.castView(view, R.id.left_navigation, "field 'leftNavigation'", ImageView.class);
        viewLeftNavigation = view;
        // The anonymous listener captures the final target parameter, so it holds a reference to
        // the fragment for as long as it stays on the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // right_navigation follows the same find, cast, keep and listen steps as left_navigation.
        view = Utils.findRequiredView(source, R.id.right_navigation, "field 'rightNavigation' and method 'onViewClicked'");
        target.rightNavigation = Utils.castView(view, R.id.right_navigation, "field 'rightNavigation'", ImageView.class);
        viewRightNavigation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.consCatSpecificMov = Utils.findRequiredViewAsType(source, R.id.cat_specific_mov, "field 'consCatSpecificMov'", ConstraintLayout.class);
        target.tvCatSpecificMov = Utils.findRequiredViewAsType(source, R.id.tv_cat_specific_mov, "field 'tvCatSpecificMov'", AppCompatTextView.class);
        // From here on, views are bound only for clicks, so no fragment field is set and the
        // quoted description names only the method.
        view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_layout, "method 'onViewClicked'");
        viewMenuLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_view_cart, "method 'onViewClicked'");
        viewViewCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MenuFragment target = this.target;
        // A second unbind ends here with an exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are, so a repeat call fails even if this one is
        // interrupted.
        this.target = null;

        target.vpMenu = null;
        target.tabLayout = null;
        target.ivMegaMenu = null;
        target.cvCart = null;
        target.tvItems = null;
        target.tvTotalPrice = null;
        target.tvAddToCrt = null;
        target.ivProductImage = null;
        target.container = null;
        target.tvSaved = null;
        target.tvItemsLabel = null;
        target.leftNavigation = null;
        target.rightNavigation = null;
        target.consCatSpecificMov = null;
        target.tvCatSpecificMov = null;

        // Removing the listeners drops the fragment reference that each one captured; every kept
        // view is non-null because the constructor required it.
        viewLeftNavigation.setOnClickListener(null);
        viewLeftNavigation = null;
        viewRightNavigation.setOnClickListener(null);
        viewRightNavigation = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMenuLayout.setOnClickListener(null);
        viewMenuLayout = null;
        viewViewCart.setOnClickListener(null);
        viewViewCart = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
