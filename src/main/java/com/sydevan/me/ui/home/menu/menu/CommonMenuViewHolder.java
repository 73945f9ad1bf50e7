/*
 * Menu row holder with no rendering of its own: bind only runs the parent's logic, while the
 * constructor routes taps to the callback. Tapping the item image or the customize label asks the
 * callback to edit the item. Tapping the add-on label reports an item click. Each tap passes the
 * holder's adapter position at the time of the tap.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.qtr.hardeesburger.fastfood.R;

import java.util.HashMap;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.CartEntry;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuBindingState;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuSection2;

public class CommonMenuViewHolder extends MenuViewHolder {

    public MenuItemCallback callback;

    @BindView(R.id.tv_customize)
    AppCompatTextView tvCustomize;

    @BindView(R.id.tv_add_on)
    AppCompatTextView tvAddOn;

    @BindView(R.id.tv_customized)
    AppCompatTextView tvcustomized;

    public CommonMenuViewHolder(
            View itemView,
            MenuItemCallback callback,
            RequestManager imageRequestBuilder) {

        super(itemView, callback, imageRequestBuilder);

        this.callback = callback;

        // apply bindings
        ButterKnife.bind(this, itemView);

        // The image and the customize label share one listener instance, so both taps lead to the
        // same edit action.
        View.OnClickListener onCustomizeClickListener =
                (View view) -> onCustomizeClicked(callback, view);
        this.ivItemImage.setOnClickListener(onCustomizeClickListener);
        this.tvCustomize.setOnClickListener(onCustomizeClickListener);

        View.OnClickListener onAddOnClickListener =
                (View view) -> onAddOnClicked(callback, view);
        this.tvAddOn.setOnClickListener(onAddOnClickListener);

    }

    public final void onCustomizeClicked(MenuItemCallback callback, View view) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the tap lands while the
        // item is being removed or a layout is pending. The value is passed on unchanged.
        callback.onEditClick(getAdapterPosition());
    }

    public final void onAddOnClicked(MenuItemCallback callback, View view) {
        callback.onItemClick(getAdapterPosition());
    }

    @Override
    public void bind(MenuItem2 menuItem,
            ProductDbDto product,
            MenuSection2 section,
            List<Object> payloads,
            MenuBindingState bindingState,
            int bindingIndex,
            int bindingTotal,
            boolean isActive,
            HashMap<String, CartEntry> selection) {

        super.bind(menuItem, product, section, payloads, bindingState, bindingIndex, bindingTotal, isActive, selection);

    }
}
