/*
 * Feeds menu rows to a RecyclerView and turns row events into calls on a Listener. An incoming
 * list goes through submitWithCustomizations: the cart map is stored first, then the items are
 * cloned, filtered by limited-offer availability and handed to ListAdapter, which diffs them with
 * the given callback. getItemViewType picks one of two row layouts from the product type. Every
 * bind passes the shared selectedPosition, the animation flag and the cart map to the holder.
 * Holders call back into this adapter with a position, which is looked up in the current list
 * before the Listener is called.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BundleCartItem;
import t.tc.mtm.slky.cegcp.dialogs.BundleOption;
import t.tc.mtm.slky.cegcp.dialogs.CartDetails;
import t.tc.mtm.slky.cegcp.dialogs.CartEntry;
import t.tc.mtm.slky.cegcp.dialogs.CartProductItem;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils3;
import t.tc.mtm.slky.cegcp.dialogs.MenuDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;

/**
 * The adapter is also the callback passed to each holder in onCreateViewHolder, so row events
 * arrive here with a position and leave as Listener calls that carry that row's product and cart
 * data.
 */
public class MenuAdapter extends ListAdapter<MenuItem2, MenuViewHolder>
        implements
        MenuViewHolder.MenuItemCallback {
    /**
     * Used only by the payload bind path; the bind without payloads always passes false instead.
     */
    public boolean shouldAnimate;
    /**
     * Index of the selected row, passed to every bind. -1 means no row is selected, and
     * onItemTouched sets it back to -1.
     */
    public int selectedPosition = -1;
    public Listener listener;
    /**
     * Passed by reference to every bind. submitWithCustomizations replaces it before submitting
     * the new list, so rows bound from that list see the new map. It is null until the first such
     * call.
     */
    public HashMap<String, CartEntry> customizations;


    public MenuAdapter(Listener listener, MenuDiffCallback callback)
    {
        // The diff callback decides which rows ListAdapter treats as the same or changed each time
        // a list is submitted.
        super(callback);
        this.listener=listener;
    }

    @Override
    public void onAddonDialogRequested(View view, int position){
        // Negative positions, including RecyclerView's NO_POSITION (-1), are ignored here, and so
        // is a call made while no listener is set.
        if(listener!=null && position > -1){
            MenuItem2 item = getCurrentList().get(position);
            listener.onItemClicked(view, position,item.getProduct(), item.getCartDetails(), item.getCarts());
        }
    }
    @Override
    public void onItemClick(int position){
        if(listener!=null && position > -1){
            MenuItem2 item = getCurrentList().get(position);
            listener.onCustomize(position,item.getProduct(),item.getCartItem(),item.getOptions());
        }
    }

    /**
     * Builds a bundle from the row's product and details with the chosen options under
     * customizationId, then hands it to onCartChanged. The options go to both setItem and
     * addOptions. Unlike the click handlers, this path does not check listener for null, so a
     * listener must be set.
     */
    @Override
    public void onConfigurableOptionsSelected(
            MenuItem2 menuItem,
            int quantity,
            List<ConfigurableProductOption> options,
            int customizationId)
    {
        BundleCartItem bundle = BundleCartItem.create();
        ProductDbDto product = menuItem.getProduct();
        bundle.setItem(product,menuItem.getDetails(), options, customizationId );
        bundle.addOptions(options, customizationId);
        listener.onCartChanged(bundle);
    }

    /**
     * Keeps an item when its product's limitedOffer is 0, or when it is 1 and DateUtils3 reports
     * it available now; any other value drops it. Example: three items flagged 0, 1 (available)
     * and 1 (not available) submit a list of two.
     */
    public void submitFilteredList(List<MenuItem2> productDbDtoList)
    {
        // Limited offers are only shown while they are currently available
        List<MenuItem2> items = new ArrayList<>();
        for (MenuItem2 each : productDbDtoList){
            if(each.getProduct().getLimitedOffer()==1 && DateUtils3.isProductAvailableNow(each.getProduct())){
                items.add(each);
            }else if(each.getProduct().getLimitedOffer()==0){
                items.add(each);
            }
        }
        // If no item survives, submitList is not called, so the adapter keeps showing its previous
        // list instead of going empty.
        if(items.size()>0)
        {
            // ListAdapter skips a submit of the very list instance it already holds, so a new list
            // is passed each time.
            submitList(new ArrayList<>(items));
        }
    }

    /**
     * Builds a new list from each item's clone(). A null input gives an empty list. An item whose
     * clone throws is logged and left out, so the result can be shorter than the input.
     */
    public final List<MenuItem2> cloneItems(List<MenuItem2> items) {
        List<MenuItem2> list = new ArrayList<>();
        if(items!=null) {
            for (int i = 0; i < items.size(); i++) {
                try {
                    list.add((MenuItem2) items.get(i).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return  list;
    }




    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Every visible row is rebound, because both the old and the new selected row must redraw
        // against the new index.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuItem2 item = getItem(position);
        ProductDbDto data = item.getProduct();
        String preDescription = item.getLabel();
        String categoryId = item.getTag();


        // On this path the payloads slot is null and the animation flag is false whatever
        // shouldAnimate holds.
        holder.bind(item,
                data,
                null,
                null,
                null,
                position,
                selectedPosition,
                false,
                customizations
                );

    }
    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position, List<Object> payloads) {
        MenuItem2 item = getItem(position);
        ProductDbDto data = item.getProduct();

        String preDescription = item.getLabel();
        String categoryId = item.getTag();
        // Payloads from the diff reach the holder here, together with the current shouldAnimate
        // value.
        holder.bind(item, data,
                null, payloads,
                null,
                position,
                selectedPosition,
                shouldAnimate,
                customizations);

    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType. 0 inflates item_menu_beverages into a
        // BeveragesMenuViewHolder, and any other value inflates item_menu_common into a
        // CommonMenuViewHolder. Each holder gets this adapter as its callback and a Glide
        // RequestManager tied to its own view.
        if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_beverages, parent, false);
            RequestManager requestManager = Glide.with(view);
            return new BeveragesMenuViewHolder(view, this, requestManager);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_common, parent, false);
            RequestManager requestManager = Glide.with(view);
            return new CommonMenuViewHolder(view, this, requestManager);
        }
    }

    @Override
    public void onViewAttachedToWindow(MenuViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // onBindReset runs each time a row comes back on screen, and onUnbind runs when its holder
        // is recycled.
        holder.onBindReset();
    }

    @Override
    public void onViewRecycled(MenuViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onUnbind();
    }


    public void submitWithCustomizations(List<MenuItem2> originalItems, HashMap<String, CartEntry> cartItems)
    {
        // The map is stored before submitting so that rows bound from the new list see it.
        this.customizations=cartItems;
        List<MenuItem2> items = cloneItems(originalItems);
        if(items!=null){
            submitFilteredList(items);
        }else{
            submitFilteredList(originalItems);
        }

    }

    public void setItems(List<MenuItem2> originalItems, HashMap<String, CartEntry> cartItems) {
        submitWithCustomizations(originalItems, cartItems);
    }
    @Override
    public int getItemViewType(int position) {
        // Simple products without bundle options and configurable products use the beverages layout
        MenuItem2 item = getCurrentList().get(position);
        // Examples: a simple product whose bundle options are null or empty gives 0, a
        // configurable product gives 0, a simple product with one bundle option gives 1, and any
        // other type id gives 1. getTypeId must not be null, or equalsIgnoreCase throws.
        if((item.getProduct().getTypeId().equalsIgnoreCase("simple") && (item.getProduct().getBundleProductOptions() == null || item.getProduct().getBundleProductOptions().size() == 0)) || (item.getProduct().getTypeId().equalsIgnoreCase("configurable"))){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public void onLtoQuantityLimit(int position, QuantityChange quantityChange, AddToCartView.AddToCartCallback addToCartFeedback)
    {
        // An increase to a positive quantity on a limited offer is passed to onQuantityLimit with
        // the new quantity and the feedback, so the listener decides. An increase on any other
        // product, or a decrease to 0 or more, succeeds at once. Every other case calls neither: a
        // null change, an increase to 0 or below, or a decrease below 0. Example: an increase to 3
        // on a product with limitedOffer 1 calls onQuantityLimit(3, feedback).
        if(quantityChange!=null){
            if(quantityChange.getQuantity() > 0 && quantityChange.isIncreased())
            {
                ProductDbDto item = getCurrentList().get(position).getProduct();

                if(item.getLimitedOffer() == 1)
                {
                    listener.onQuantityLimit(quantityChange.getQuantity(), addToCartFeedback);
                }else{
                    addToCartFeedback.onSuccess();
                }

            }else if(quantityChange.getQuantity() >= 0 && !quantityChange.isIncreased())
            {
                addToCartFeedback.onSuccess();
            }
        }
    }

    @Override
    public void onQuantityChanged(View view, int position, QuantityChange quantityChange)
    {
        // There is no position guard here, so the holder must pass a valid index into the current
        // list.
        if(quantityChange!=null) {
            MenuItem2 item = getCurrentList().get(position);
            listener.onQuantityChanged(view, position, quantityChange, item.getProduct(), item.getCartDetails(),item.getCarts());
        }
    }

    public void collapseExpandedItems() {
        onItemTouched();
    }

    @Override
    public void onItemTouched() {
        // A full rebind happens only when a row is selected, so touches made with nothing selected
        // cost no refresh.
        if (selectedPosition != -1) {
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        listener.onDismiss();
    }

    @Override
    public void onLinkClick(String message)
    {
        listener.onMessage(message);
    }

    @Override
    public void onEditClick(int pos)
    {
        // Same guard as the other click paths: a negative position, such as NO_POSITION, does
        // nothing.
        if(pos > -1)
        {
            MenuItem2 item = getCurrentList().get(pos);
            listener.onDetailsClick(pos, item.getProduct(), item.getCartItem(), item.getOptions());
        }
    }

    /**
     * This is the host's side of every row action. Each method receives the row's data as looked
     * up by the adapter, not just a position.
     */
    public interface Listener{
         void onItemClicked(View view, int position, ProductDbDto data, CartDetails details, List<CartTable> carts);

         void onCartChanged(BundleCartItem bundleCartItem);

         void onCustomize(int position, ProductDbDto productTable, CartProductItem cartDetails, List<BundleOption> options);

         void onQuantityChanged(View view, int position, QuantityChange quantityChange, ProductDbDto productDbDto, CartDetails details,List<CartTable> carts);

         void onQuantityLimit(int limit, AddToCartView.AddToCartCallback addToCartFeedback);

        void onMessage(String message);

        void onDismiss();

        void onDetailsClick(int position, ProductDbDto productTable, CartProductItem cartDetails, List<BundleOption> options);
    }


    public interface QuantityCallback{
        void onChange(QuantityChange quantityChange, AddToCartView.AddToCartCallback addToCartFeedback);
    }

}
