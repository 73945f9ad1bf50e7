/*
 * Lists pickup stores in a RecyclerView where each row shows the localized name, the localized
 * address and an opening-hours line, with a checkbox. submitList replaces the whole store list and
 * refreshes it. A tap on a row or on its checkbox reports the store and its current adapter
 * position to StoreSelectListener. A navigation link to the store's location appears only when the
 * order type is STORE and CartChecker reports no active state.
 */
package com.sydevan.me.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.torlevex.api.model.address.Store;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.StoreOrderUtils;
import t.tc.mtm.slky.cegcp.dialogs.CartChecker;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class PickupStoreAdapter extends RecyclerView.Adapter<PickupStoreAdapter.ViewHolder> {

    public final StoreSelectListener listener;
    /**
     * Compared case-insensitively with STORE on every bind, and it can be changed after
     * construction because it is not final.
     */
    public       String              orderType;

    public final ArrayList<Store> stores = new ArrayList<>();

    public PickupStoreAdapter(StoreSelectListener listener, String orderTypeName) {
        this.listener = listener;
        this.orderType = orderTypeName;
    }

    /**
     * Returns the live backing list, not a copy, so changes to it bypass notifyDataSetChanged.
     */
    public List<Store> getStores() {
        return stores;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Store    store = stores.get(position);
        holder.tvStoreTitle.setText(store.getLocalizedName());
        holder.tvStoreSubtitle.setText(store.getLocalizedAddress());
        // The checkbox starts checked only when exactly one store is listed, and with two or more
        // every row starts unchecked.
        holder.checkBox.setChecked(stores.size() == 1);
        holder.groupDistance.setVisibility(View.GONE);
        // The position is read when the tap happens, not when the row is bound, so it reflects any
        // later moves of the row.
        holder.itemView.setOnClickListener(v -> listener.onStoreSelected(store, holder.getAdapterPosition()));
        holder.checkBox.setOnClickListener(v -> listener.onStoreSelected(store, holder.getAdapterPosition()));

        String format            = ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.pickup_store_time);
        // Start and end times are parsed with the given timestamp pattern and rewritten as 12-hour
        // hh:mm a, so 14:30 becomes "02:30 PM".
        String dateUtilsPickupFm = DateUtils2.reformatDateDefaultLocale(store.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a");
        String dateUtilsPickupTo = DateUtils2.reformatDateDefaultLocale(store.getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a");
        // The start time is lowercased first, then the whole formatted text, so both times end up
        // like "02:30 pm". Any AM or PM inside the format string itself is lowercased too.
        String timeText          = String.format(format, dateUtilsPickupFm.replace("AM", "am").replace("PM", "pm"), dateUtilsPickupTo).replace("AM", "am").replace("PM", "pm");

        holder.tvStoreStatus.setText(timeText);
        // Both conditions must hold. An empty or non-STORE order type, or an active CartChecker,
        // hides the link.
        if (!TextUtils.isEmpty(orderType) && orderType.equalsIgnoreCase("STORE") && !CartChecker.isActive()) {
            holder.tvNavigation.setVisibility(View.VISIBLE);
            holder.tvNavigation.setOnClickListener(v -> openNavigation(holder, store, v));
        } else {
            holder.tvNavigation.setVisibility(View.GONE);
        }


    }

    /**
     * The holder supplies only the Context, and the view v is not used.
     */
    public static void openNavigation(PickupStoreAdapter.ViewHolder holder, Store store, View v) {
        StoreOrderUtils.StoreOrderHelper.openDirections(holder.tvNavigation.getContext(), null, store.getLocation());

    }

    @Override
    public PickupStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickupStoreAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false));
    }


    @Override
    public int getItemCount() {
        return stores.size();
    }

    /**
     * Clears the list before adding, so each call fully replaces the stores shown.
     */
    public void submitList(List<Store> stores) {
        this.stores.clear();
        this.stores.addAll(stores);
        notifyDataSetChanged();
    }

    public interface StoreSelectListener {
        /**
         * position comes from getAdapterPosition at tap time.
         */
        void onStoreSelected(Store store, int position);
    }

    /**
     * Told which store row was clicked, and at which position.
     */
    public interface OnStoreClickListener {
        void onStoreClicked(Store store, int position);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, before any bind call reads them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_location)
        AppCompatImageView ivLocation;

        @BindView(R.id.tv_store_title)
        AppCompatTextView tvStoreTitle;

        @BindView(R.id.tv_store_subtitle)
        AppCompatTextView tvStoreSubtitle;

        @BindView(R.id.tv_store_status)
        AppCompatTextView tvStoreStatus;

        @BindView(R.id.tv_navigation)
        AppCompatTextView tvNavigation;

        @BindView(R.id.iv_checkbox)
        CheckBox checkBox;

        @BindView(R.id.groupDistance)
        Group groupDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
