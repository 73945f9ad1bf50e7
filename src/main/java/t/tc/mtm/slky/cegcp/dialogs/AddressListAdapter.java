/*
 * Shows addresses in a RecyclerView, picking one of four row kinds from each item's sort order and
 * binding saved, recent and "show more" rows through their holders. The adapter passes itself as
 * the listener to every holder it creates, so row clicks come back into the callbacks here. Those
 * callbacks look up the item at the reported position and forward it to the screen's
 * AddressActionListener. ListAdapter owns the current list and diffs each newly submitted one with
 * the given callback, and every method here reads that same list by position.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.location.viewholders.MoreRecentItemsViewHolder;
import com.sydevan.me.ui.home.location.viewholders.MoreSavedItemsViewHolder;
import com.sydevan.me.ui.home.location.viewholders.RecentAddressViewHolder;
import com.sydevan.me.ui.home.location.viewholders.SavedAddressViewHolder;
import com.torlevex.api.db.entity.address.Address;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

public class AddressListAdapter extends ListAdapter<Address, RecyclerView.ViewHolder>
        implements SavedAddressViewHolder.SavedAddressListener, RecentAddressViewHolder.RecentAddressListener, MoreRecentItemsViewHolder.MoreRecentItemsListener, MoreSavedItemsViewHolder.MoreSavedItemsListener {

    /**
     * Partial rebind path. The superclass version forwards to the two-argument onBindViewHolder,
     * so the row is bound fully first and then bound again here with the payloads. The holder's
     * class, not the view type, picks the branch.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        if (holder instanceof SavedAddressViewHolder) {
            ((SavedAddressViewHolder) holder).bindAddress(getCurrentList().get(position), payloads, compactMode);
        } else if (holder instanceof MoreRecentItemsViewHolder) {
            ((MoreRecentItemsViewHolder) holder).bindMoreCount(getCurrentList().get(position).getMoreListSize());
        } else if (holder instanceof RecentAddressViewHolder) {
            ((RecentAddressViewHolder) holder).bindAddress(getCurrentList().get(position), payloads);
        } else if (holder instanceof MoreSavedItemsViewHolder) {
            ((MoreSavedItemsViewHolder) holder).bindMoreCount(getCurrentList().get(position).getMoreListSize());
        }
    }

    /**
     * What the screens do under these names: onAddressSelected deletes (by id), onAddressEdited picks the address and
     * onAddressDeleted opens it for editing; a row tap, the menu's Delete and its Edit are routed to them below.
     */
    public interface AddressActionListener {
        void onAddressSelected(String addressId);
        void onAddAddressRequested();
        void onAddressEdited(Address address);
        void onAddressDeleted(Address address);
        void onAddressFavorited(Address address);
        void onShowMoreSaved();
        void onShowMoreRecent();
    }

    /**
     * Receives every forwarded action. It may be null, in which case each callback below does
     * nothing.
     */
    public AddressActionListener listener;
    /**
     * Handed to the saved-address holders when they bind.
     */
    public boolean compactMode;


    public AddressListAdapter(AddressDiffCallback diffCallback, AddressActionListener listener, boolean compactMode) {
        super(diffCallback);
        this.listener = listener;
        this.compactMode = compactMode;
    }

    /**
     * Sort order 2 gives a recent-address row, and 3 or 4 give a "show more" row for recent or
     * saved entries. Any other value falls through to a saved-address row. Saved and recent rows
     * share one layout, as do both "more" rows.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types are the address sort orders
        switch (viewType) {
            case 2:
                return new RecentAddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_addresses, parent, false), this);
            case 3:
                return new MoreRecentItemsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_items, parent, false), this);
            case 4:
                return new MoreSavedItemsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_items, parent, false), this);
        }
        return new SavedAddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_addresses, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each "more" row binds only the number that its item returns from getMoreListSize.
        if (holder instanceof SavedAddressViewHolder) {
            ((SavedAddressViewHolder) holder).bindAddress(getCurrentList().get(position), null, !compactMode);
        } else if (holder instanceof MoreRecentItemsViewHolder) {
            ((MoreRecentItemsViewHolder) holder).bindMoreCount(getCurrentList().get(position).getMoreListSize());
        } else if (holder instanceof RecentAddressViewHolder) {
            ((RecentAddressViewHolder) holder).bindAddress(getCurrentList().get(position), null);
        } else if (holder instanceof MoreSavedItemsViewHolder) {
            ((MoreSavedItemsViewHolder) holder).bindMoreCount(getCurrentList().get(position).getMoreListSize());
        }

    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    /**
     * A change-country click becomes an add-address request only while the session holds a user;
     * otherwise the click is ignored.
     */
    @Override
    public void onChangeCountryClicked() {
        if (listener != null && SessionManager.getInstance().getSession().getUser() != null) {
            listener.onAddAddressRequested();
        }
    }

    /**
     * Same rule as onChangeCountryClicked, for the recent-address listener.
     */
    @Override
    public void onRecentChangeCountryClicked() {
        if (listener != null && SessionManager.getInstance().getSession().getUser() != null) {
            listener.onAddAddressRequested();
        }
    }

    /**
     * Example: with three items, position 3 or NO_POSITION (-1) is dropped, and position 2
     * forwards the third address.
     */
    @Override
    public void onSavedAddressSelected(int position) {
        // RecyclerView.NO_POSITION is reported when the holder is no longer bound. It and
        // out-of-range positions are dropped.
        if (listener != null && getCurrentList().size() > position && position != RecyclerView.NO_POSITION) {
            listener.onAddressEdited(getCurrentList().get(position));
        }
    }


    /**
     * Reads the item at position without a range check, so position must index the current list.
     */
    @Override
    public void onAddressSelected(int position) {
        if (listener != null) {
            listener.onAddressFavorited(getCurrentList().get(position));
        }
    }

    @Override
    public void onAddressEdited(int position) {
        if (listener != null) {
            listener.onAddressDeleted(getCurrentList().get(position));
        }
    }

    /**
     * Only the address's entity id is passed on, not the Address itself.
     */
    @Override
    public void onAddressDeleted(int position) {
        if (listener != null) {
            listener.onAddressSelected(getCurrentList().get(position).getEntityId());
        }
    }

    /**
     * Each "more" row maps to its own show-more request, and neither reads a position.
     */
    @Override
    public void onMoreItemsClicked() {
        if (listener != null) {
            listener.onShowMoreSaved();
        }
    }

    @Override
    public void onMoreRecentItemsClicked() {
        if (listener != null) {
            listener.onShowMoreRecent();
        }
    }

    /**
     * The item's sort order doubles as the view type, which is why onCreateViewHolder switches on
     * sort-order values.
     */
    @Override
    public int getItemViewType(int position) {
        return getCurrentList().get(position).getSortOrder();
    }
}
