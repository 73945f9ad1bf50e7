/*
 * Renders the product's first group of configurable options as a row of checkable buttons inside a
 * flexbox and reports which option the user picks. On each bind it clones the product's option
 * groups and overlays any selections stored in the item's cart details. It then rebuilds one
 * button per option, in list order. onOptionClicked relies on that order, because it maps the i-th
 * child of the flexbox to the i-th option. A click marks only the clicked option as selected in
 * the cloned list, then passes that list, the option id from the button tag and the adapter
 * position to the callback.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Option;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.BundleCartItem;
import t.tc.mtm.slky.cegcp.dialogs.CartDetails;
import t.tc.mtm.slky.cegcp.dialogs.CartEntry;
import io.reactivex.disposables.Disposable;
import t.tc.mtm.slky.cegcp.dialogs.DisposableSet;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuBindingState;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuSection2;
import io.reactivex.Observable;

public class BeveragesMenuViewHolder extends MenuViewHolder {

    /**
     * Holds the subscription created by each bind; onUnbind replaces it rather than clearing it.
     */
    public DisposableSet disposables = new DisposableSet();

    public MenuViewHolder.MenuItemCallback callback;

    @BindView(R.id.fl)
    FlexboxLayout fl;

    /**
     * Per-bind copy of the product's option groups. Only the first group is shown and edited, and
     * its options list stays index-aligned with the children of fl.
     */
    public List<ConfigurableProductOption> configurableOptions;
    /**
     * Shared instance from BundleCartItem.getInstance(), used only to copy cart selections onto
     * the cloned options.
     */
    public BundleCartItem selectionStore;
    public View itemView;

    public BeveragesMenuViewHolder(View itemView, MenuViewHolder.MenuItemCallback callback,
            RequestManager imageRequestBuilder) {
        super(itemView, callback, imageRequestBuilder);

        this.callback = callback;
        this.itemView = itemView;
        // Fills fl through the generated view binding; fl is null until this runs.
        ButterKnife.bind(this, itemView);

        selectionStore = BundleCartItem.getInstance();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // The option subscriptions complete synchronously during bind, so the set only needs to
        // drop its references before the holder is bound again.
        disposables = new DisposableSet();
    }

    /**
     * Searches the first option group of the product itself, not the cloned list. Returns null
     * when no option has the id, e.g. id 7 when the options are 3 and 5. Throws if the product has
     * no option groups.
     */
    public final String findOptionTitle(int id, ProductDbDto product) {

        ConfigurableProductOption config = product.getConfigurableProductOptions().get(0);

        for (Option opt : config.getOptions()) {
            if (id != opt.getId()) {
                continue;
            }
            return opt.getTitle();
        }

        return null;
    }

    public final CustomButton createOptionButton(ProductDbDto product, Option option) throws Exception {
        CustomButton button;
        { // build new button
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

            // Inflated without a parent, so the layout file supplies no layout params and they are
            // set explicitly below.
            button = (CustomButton) inflater.inflate(R.layout.layout_flex, null);

            String title = findOptionTitle(option.getId(), product);
            // With no matching title, the button keeps whatever text the layout gives it.
            if (title != null) {

                button.setTextOff(title);

                button.setTextOn(title);

            }
            button.setStateListAnimator(null);

            // notifyOptionChanged reads this option id back and reports it.
            button.setTag(option.getId());

            button.setChecked(option.getIsSelected() == 1);

            // A fixed 25dp height plus 5dp right and bottom margins lets buttons wrap into rows
            // with even gaps.
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, AndroidUtils.dpToPx(25, App.getContext()));
            params.setMargins(0, 0, AndroidUtils.dpToPx(5, App.getContext()), AndroidUtils.dpToPx(5, App.getContext()));
            button.setLayoutParams(params);

            // Adding the button here, while building it, keeps child order equal to option order.
            fl.addView(button);
        }

        return button;
    }

    public final void onOptionClicked(MenuItem2 menuItem, View v) {

        // set when the clicked button ended up unchecked by the click
        boolean wasUnchecked = false;

        // Radio-like pass: the clicked child becomes checked and selected (1), and every other
        // child becomes unchecked and deselected (0). Child i is matched to option i, so the
        // flexbox must hold exactly the buttons built from the first option group.
        for (int i = 0; i < fl.getChildCount(); i++) {

            CustomButton child =
                    (CustomButton) fl.getChildAt(i);

            if (child == v) {
                wasUnchecked = !child.isChecked();
                // Forced back to checked, so a click never leaves the row without a selection.
                child.setChecked(true);

                configurableOptions.get(0).getOptions().get(i).setIsSelected(1);
                continue;
            }

            child.setChecked(false);

            configurableOptions.get(0).getOptions().get(i).setIsSelected(0);
        }

        // The callback fires only when the clicked button already read as checked above; otherwise
        // the loop just re-checks it.
        if (!wasUnchecked) {
            notifyOptionChanged(v, menuItem);
        }
    }

    public final void bindClickListener(MenuItem2 menuItem, CustomButton button) throws Exception {
        // The lambda captures this bind's menuItem. bind rebuilds the buttons, so each rebind gets
        // new listeners.
        button.setOnClickListener((View v) -> onOptionClicked(menuItem, v));
    }

    public final void notifyOptionChanged(View v, MenuItem2 menuItem) {

        // Views without a tag are ignored. The cast below assumes the tag is an Integer, as set in
        // createOptionButton.
        if (v != null && v.getTag() != null) {
            // Read at click time, so the position reflects the item's current place in the
            // adapter.
            int position = getAbsoluteAdapterPosition();

            // update callback with new configurable option
            {
                int optionId = (int) v.getTag();
                callback.onConfigurableOptionsSelected(menuItem, position, configurableOptions, optionId);
            }
        }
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
        // execute base class binding logic
        super.bind(menuItem, product, section, payloads, bindingState, bindingIndex, bindingTotal, isActive, selection);
        CartDetails cartItem = menuItem.getCartDetails();
        // decide whether to render options
        if (product.getConfigurableProductOptions() == null || product.getConfigurableProductOptions().size() == 0) {
            // INVISIBLE keeps the flexbox's space in the layout instead of collapsing it.
            fl.setVisibility(View.INVISIBLE);
        } else {

            fl.setVisibility(View.VISIBLE);

            { //clone configuration

                List<ConfigurableProductOption> tempConfigurableOptions = product.getConfigurableProductOptions();

                // Clicks edit these copies and leave the product's own options unchanged. A group
                // whose clone fails is logged and left out.
                configurableOptions = new ArrayList<>();

                for (ConfigurableProductOption configOption : tempConfigurableOptions) {

                    try {
                        configurableOptions.add((ConfigurableProductOption) configOption.clone());
                    } catch (CloneNotSupportedException e) {
                        AppCommonUtils.logException(e);
                    }
                }
            }

            // When cart details are present, they override the default selection flags on the
            // copies before the buttons are built.
            if (cartItem != null) {
                // update configuration
                selectionStore.applySelectedOptions(cartItem.getSelectedOptions(), this.configurableOptions);
            }

            if (configurableOptions.size() > 0 && configurableOptions.get(0) != null && configurableOptions.get(0).getOptions() != null && configurableOptions.get(0).getOptions().size() > 0) {

                // Recycled holders still carry the previous item's buttons, which would otherwise
                // pile up and break the index mapping.
                fl.removeAllViews(); //remove all views from flexbox

                // Runs on the calling thread: each option becomes a button in order and then gets
                // its click listener. An exception from either step goes to logThrowable and ends
                // the stream, so later options get no button.
                Disposable disposable = Observable.fromIterable(configurableOptions.get(0).getOptions())
                        .map((Option option) -> this.createOptionButton(product, option))
                        .subscribe((CustomButton button) -> this.bindClickListener(menuItem, button), AppCommonUtils::logThrowable);

                disposables.add(disposable);
            }
        }
    }
}
