/*
 * Wires the cart fragment's extra views with ButterKnife: the constructor first runs the base
 * binding, then stores the add-to-cart text view in the fragment and attaches debouncing click
 * listeners to five views, each calling onViewClicked. unbind clears those listeners and
 * references, then calls the base unbind.
 */
package com.sydevan.me.hardees.ui.home.menu.cart;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.cart.CartFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesCartFragment_ViewBinding extends CartFragment_ViewBinding {
    /**
     * Set to null by unbind; a second unbind then throws.
     */
    public HardeesCartFragment target;

    public View viewAddToCart;
    public View viewBack;
    public View viewViewCart;
    public View viewEdit;
    public View viewExploreMenu;

    public HardeesCartFragment_ViewBinding(HardeesCartFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the view, so every bound id must exist in
        // the inflated layout.
        view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'tvAddToCart' and method 'onViewClicked'");
        target.tvAddToCart = Utils.castView(view, R.id.tv_add_to_cart, "field 'tvAddToCart'", AppCompatTextView.class);
        viewAddToCart = view;
                // The debouncing listener drops a click that arrives before the previous one has
                // been handled.
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked(v);
                    }
                });

        // This id comes from the SDK's resources, matching the back case in onViewClicked.
        view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_explore_menu, "method 'onViewClicked'");
        viewExploreMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_view_cart, "method 'onViewClicked'");
        viewViewCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HardeesCartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddToCart = null;
        viewAddToCart.setOnClickListener(null);
        viewAddToCart = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewExploreMenu.setOnClickListener(null);
        viewExploreMenu = null;
        viewViewCart.setOnClickListener(null);
        viewViewCart = null;

        // The base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
