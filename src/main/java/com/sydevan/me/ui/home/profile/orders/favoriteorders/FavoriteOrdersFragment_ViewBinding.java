/*
 * Binds the fragment's view fields to views in its inflated layout and sends clicks on the back
 * and explore views to onViewClicked through debouncing listeners. The constructor fills every
 * field. unbind clears them and detaches both listeners, and may run only once per binding.
 */
package com.sydevan.me.ui.home.profile.orders.favoriteorders;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class FavoriteOrdersFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
     */
    public FavoriteOrdersFragment target;

    /**
     * These references are kept only so unbind can detach the click listeners.
     */
    public View ivBackView;
    public View exploreView;

    public FavoriteOrdersFragment_ViewBinding(FavoriteOrdersFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and uses the description
        // string in its message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores further clicks until a posted re-enable runs, so a
        // double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        // Ids come from several R classes and must match those in the fragment's @BindView and
        // @OnClick annotations, or the switch in onViewClicked will not match.
        target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.clEmptyOrderContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_empty_error_container_fav, "field 'clEmptyOrderContainer'", ConstraintLayout.class);
        target.rvOrderList = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rv_fav_order_list, "field 'rvOrderList'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_explore, "field 'tvAddFavourite' and method 'onViewClicked'");
        target.tvAddFavourite = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_explore, "field 'tvAddFavourite'", AppCompatButton.class);
        exploreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvEmptyErrorDesc = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_error_desc, "field 'tvEmptyErrorDesc'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        FavoriteOrdersFragment target = this.target;
        // A second unbind call throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.clEmptyOrderContainer = null;
        target.rvOrderList = null;
        target.tvAddFavourite = null;
        target.tvEmptyErrorDesc = null;

        // Detaching the listeners drops the views' references back to the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        exploreView.setOnClickListener(null);
        exploreView = null;

    }
}
