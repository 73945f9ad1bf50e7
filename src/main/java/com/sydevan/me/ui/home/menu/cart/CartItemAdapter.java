/*
 * Shows the cart as a RecyclerView list of cart rows plus an optional free-item row, and records
 * the user's quantity changes and removals as pending edits. submitCartItems builds the list, and
 * onCreateViewHolder and the bind methods pick a row type for each item. The row view holders call
 * back into the listener methods here. Quantity and removal callbacks append pairs to editItems
 * and notify the Callback. The edits stay there until clearEditItems runs, so the host reads
 * getEditItems before clearing.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.EditCartItemType;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonEditCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuFreeCartViewHolder;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.ICartItem;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.cartModel.FreeItems;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BundleOption;
import t.tc.mtm.slky.cegcp.dialogs.CartDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.CartSummary;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class CartItemAdapter extends ListAdapter<ICartItem, RecyclerView.ViewHolder> implements CartMenuItemViewHolder.CartMenuItemListener, CommonEditCartViewHolder.EditCartListener {
    /**
     * Host that receives cart-level events. It is set in the constructor and called without a null
     * check, so it must not be null.
     */
    public Callback listener;
    /**
     * Pending edits in arrival order. Each change appends a new pair, so changing one line from 2
     * to 3 and then to 4 leaves two QUANTITY_CHANGE entries for it.
     */
    public List<Pair<BundleOption, EditCartItemType>> editItems = new ArrayList<>();
    /**
     * Passed to the free-item row when it is bound, so a change shows only on rows bound
     * afterwards.
     */
    public int mode = 0;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows are told apart by holder class, matching the choice made in onCreateViewHolder, and
        // the item is cast to the type that holder expects.
        if (holder instanceof CommonMenuFreeCartViewHolder) {
            FreeItems freeItem = (FreeItems) getItem(position);
            ((CommonMenuFreeCartViewHolder) holder).bind(true, freeItem, mode, null);
        } else if (holder instanceof CommonEditCartViewHolder) {
            ((CommonEditCartViewHolder) holder).bind((CartTable) getItem(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position,
                                 @NonNull List<Object> payloads) {
        // Payloads are not read: a partial rebind redraws the whole row, just as the two-argument
        // bind does.
        if (holder instanceof CommonMenuFreeCartViewHolder) {
            FreeItems freeItem = (FreeItems) getItem(position);
            ((CommonMenuFreeCartViewHolder) holder).bind(true, freeItem, mode, null);
        } else if (holder instanceof CommonEditCartViewHolder) {
            ((CommonEditCartViewHolder) holder).bind((CartTable) getItem(position));
        }
    }

    public CartItemAdapter(CartItemAdapter.Callback callback) {
        // CartDiffCallback decides which rows changed when a new list is submitted.
        super(new CartDiffCallback());
        this.listener = callback;
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onItemDetailsClicked(int position) {

        List<ICartItem> copyItemsTemp = new ArrayList<>(getCurrentList());
        List<CartTable> copyItems = new ArrayList<>();
    }

    @Override
    public void onRefreshRequested() {
        listener.onCartRefresh();
    }

    @Override
    public void onQuantityUpdated(int position,
                                  QuantityChange quantityUpdated,
                                  AddToCartView.AddToCartCallback addToCartCallback) {

        // Only two cases answer the callback: an increase of a positive quantity on a row inside
        // the list, and a decrease to zero or more. Any other input, such as a null change or an
        // increase at a position outside the list, leaves addToCartCallback uncalled.
        if (quantityUpdated != null) {
            if (quantityUpdated.getQuantity() > 0 && quantityUpdated.isIncreased()) {
                if (position > -1 && position < getCurrentList().size()) {
                    CartTable product = (CartTable) getItem(position);
                    // Lines whose limited-offer value is 1 defer to the host, which answers
                    // through the same callback. Other lines are accepted at once.
                    if (product.getLimitedOffer() == 1) {
                        listener.onQuantityIncreaseRequested(quantityUpdated.getQuantity(),
                                addToCartCallback);
                    } else {
                        addToCartCallback.onSuccess();
                    }
                }
            } else if (quantityUpdated.getQuantity() >= 0 && !quantityUpdated.isIncreased()) {
                addToCartCallback.onSuccess();
            }
        }
    }

    @Override
    public void onQuantityChanged(int position, int quantity) {
        // A quantity of zero becomes a removal, recorded as ITEM_REMOVED rather than
        // QUANTITY_CHANGE.
        if (quantity == 0) {
            removeItem(position);
        } else {
            // The position must index a CartTable row, since lineEdit casts the item at that
            // position.
            if (position >= 0) {
                editItems.add(new Pair<>(lineEdit(position, quantity), EditCartItemType.QUANTITY_CHANGE));
                listener.onCartChanged();
            }
        }
    }

    @Override
    public void onItemQuantityChanged(int position, int quantity) {

    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own view type, which onCreateViewHolder maps to a layout.
        return getCurrentList().get(position).getItemViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View itemView = null;
        switch (viewType) {
            // view type of the free item row
            case 6:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_free_cart, parent, false);

                vh = new CommonMenuFreeCartViewHolder(itemView, this);
                break;
            // Any type other than the free-item row gets the editable cart row.
            default:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_edit_cart, parent, false);

                vh = new CommonEditCartViewHolder(itemView, this);
        }
        return vh;
    }

    public void submitCartItems(List<CartTable> items) {
        // Copying keeps the caller's list unchanged when the free-item entry is appended.
        List<ICartItem> copyItems = new ArrayList<>(items);
        FreeItems freeItems = SessionManager.getInstance().getCartRepository().getFreeItems();
        // The free items, when present, go after every cart row.
        if (freeItems != null) {
            copyItems.add(freeItems);
        }
        submitList(copyItems);
    }

    @Override
    public void onItemSelected(int position) {

        listener.onEditItem(position);
    }

    @Override
    public void onCartUpdated() {
        listener.onCartRefresh();
    }

    @Override
    public void onRemoveItemClicked(int position) {
        // Shows the row's image. The URL is PrefManager's base URL followed by the item's path.
        // For the free-item row the path is the first free item's thumbnail, so that list must not
        // be empty.
        if(getCurrentList().get(position) instanceof FreeItems) {

            listener.showItemImage(position, PrefManager.getInstance().
                    getImageBaseUrl() + ((FreeItems) getItem(position)).getFreeItemDbDtoList().get(0).getImageThumbnail(), true);
        } else {
            listener.showItemImage(position, PrefManager.getInstance().
                    getImageBaseUrl() + ((CartTable) getItem(position)).getImageUrl(), false);
        }
    }

    @Override
    public void onItemImageClicked(int position) {

    }

    @Override
    public void onItemClicked(int position) {
        // Only the free-item row reacts here, and clicks on cart rows do nothing.
        if(getItem(position) instanceof FreeItems) {
            listener.onFreeItemRemoved();
        }
    }

    public void removeItem(int position) {
        // ListAdapter's current list is read-only, so the row is removed from a copy and the copy
        // is submitted. An empty list or a position outside the list does nothing.
        List<ICartItem> copy = new ArrayList<>(getCurrentList());
        if(copy.size()>0 && position >= 0 && position < copy.size()) {
            // The edit is built before the row leaves the copy and before submitList, so lineEdit
            // still reads the row at this position from the current list.
            editItems.add(new Pair<>(lineEdit(position, 0), EditCartItemType.ITEM_REMOVED));
            copy.remove(position);
            submitList(copy);
            listener.onCartChanged();
        }
    }

    /**
     * The edit of the cart line at position: the row, its new quantity, and its menu ids for the
     * cart's update time.
     */
    public BundleOption lineEdit(int position, int quantity) {
        // The stored position is the row's index when the change happened. A later removal shifts
        // the rows after it, so older entries can point at a different index.
        CartTable row = (CartTable) getItem(position);
        CartSummary menu = new CartSummary();
        menu.setMenuId(row.getMenuId());
        menu.setMenuTempId(row.getVariantId());
        BundleOption edit = new BundleOption();
        edit.setProductPosition(position);
        edit.setQuantity(quantity);
        edit.setItem(menu);
        edit.setCartTable(row);
        return edit;
    }

    public void clearEditItems() {
        editItems.clear();
    }

    /**
     * Returns the live list, not a copy, so a caller that keeps it sees later edits and the effect
     * of clearEditItems.
     */
    public List<Pair<BundleOption, EditCartItemType>> getEditItems() {
        return editItems;
    }

    /**
     * Implemented by the host screen. The adapter forwards row events to it.
     */
    public interface Callback {

        void onCartChanged();

        /**
         * Called only for limited-offer lines, and the host answers through callback.
         */
        void onQuantityIncreaseRequested(int quantity, AddToCartView.AddToCartCallback callback);

        void onCartRefresh();

        void onEditItem(int position);

        void showItemImage(int pos, String path, boolean isFreeMeal);

        void onFreeItemRemoved();
    }
}
