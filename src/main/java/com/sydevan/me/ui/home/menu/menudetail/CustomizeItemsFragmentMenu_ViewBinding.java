/*
 * Connects the fragment's tab strip, list and saved-price text to their views, and routes the
 * add-to-cart, reset and view-cart clicks to onViewClicked. The constructor calls the base binding
 * first, so the base class fields are set before these. Each lookup is a required one, so a
 * missing view fails at binding time. unbind clears the listeners and references in reverse, then
 * lets the base class clean up. A second unbind call throws, because target20 is already null.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.MenuBaseFragment_ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.qtr.hardeesburger.fastfood.R;

public class CustomizeItemsFragmentMenu_ViewBinding extends MenuBaseFragment_ViewBinding {

    private CustomizeItemsFragmentMenu target20;

    private View addToCartButton;
    private View resetButton;
    private View viewCartButton;

    /**
     * Each click listener is a DebouncingOnClickListener, so a rapid second tap across these
     * buttons is dropped rather than delivered.
     */
    public CustomizeItemsFragmentMenu_ViewBinding(final CustomizeItemsFragmentMenu target, View source) {
        super(target, source);

        target20 = target;

        target.tabLayout =
                Utils.findRequiredViewAsType(source,
                        R.id.tb_customization,
                        "field 'tabLayout'",
                        TabLayout.class);

        target.rvMenuDetail =
                Utils.findRequiredViewAsType(source,
                        R.id.rv_menu_detail,
                        "field 'rvMenuDetail'",
                        RecyclerView.class);

        target.tvSaved =
                Utils.findRequiredViewAsType(source,
                        R.id.tv_saved,
                        "field 'tvSaved'",
                        AppCompatTextView.class);

        addToCartButton =
                Utils.findRequiredView(source,
                        R.id.tv_add_to_cart,
                        "method 'onViewClicked'");

        addToCartButton.setOnClickListener(
                new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View view) {

                        target.onViewClicked(view);
                    }
                });

        resetButton =
                Utils.findRequiredView(source,
                        R.id.tv_reset,
                        "method 'onViewClicked'");

        resetButton.setOnClickListener(
                new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View view) {

                        target.onViewClicked(view);
                    }
                });

        viewCartButton =
                Utils.findRequiredView(source,
                        R.id.cl_view_cart,
                        "method 'onViewClicked'");

        viewCartButton.setOnClickListener(
                new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View view) {

                        target.onViewClicked(view);
                    }
                });
    }

    @Override
    public void unbind() {

        CustomizeItemsFragmentMenu target =
                target20;

        // A null target20 means unbind has already run once. Throwing here stops listeners from
        // being cleared twice on views that are already released.
        if (target == null) {

            throw new IllegalStateException(
                    "Bindings already cleared."
            );
        }

        target20 = null;

        target.tabLayout = null;
        target.rvMenuDetail = null;
        target.tvSaved = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold the fragment after unbinding.
        addToCartButton.setOnClickListener(null);
        addToCartButton = null;

        resetButton.setOnClickListener(null);
        resetButton = null;

        viewCartButton.setOnClickListener(null);
        viewCartButton = null;

        // Runs last, so the base class releases its own views after this class has cleared
        // everything it added.
        super.unbind();
    }
}
