/*
 * Keeps a master list of cities or stores and a filtered copy shown in a RecyclerView, inside a
 * vertical container with a placeholder TextView below the list. setItems, setFilterEnabled and
 * filter each rebuild the shown list from the master list with the last query. They then refresh
 * the adapter and the placeholder and notify the registered DataSetObservers. Row taps and hiding
 * go to the single DropDownListener. getContainer hands the container to the popup that hosts it,
 * and reset empties the lists and drops the observers and the listener.
 */
package com.sydevan.me.ui.custonviews.autocomplete;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Drop down of a KFCAutoCompleteView: a list of cities (PickupLocation) or stores (Store) shown by
 * their localized names, narrowed to the typed text when filtering is on, with a placeholder line
 * when nothing matches.
 */
public class AutoCompleteDropDownView extends AutoCompleteDropDown<Object> {

    private final LinearLayout container;
    private final RecyclerView list;
    private final TextView placeholderView;
    private final ItemsAdapter adapter = new ItemsAdapter();
    /**
     * allItems is the full set from the last setItems call; shownItems is the subset in the same
     * order, and it is the only list the adapter reads.
     */
    private final ArrayList<Object> allItems = new ArrayList<>();
    private final ArrayList<Object> shownItems = new ArrayList<>();
    private final List<DataSetObserver> observers = new ArrayList<>();
    private DropDownListener<Object> listener;
    private boolean filterEnabled;
    /**
     * The last query is kept, and is never null, so that setItems and setFilterEnabled reapply the
     * same narrowing instead of showing everything.
     */
    private CharSequence lastQuery = "";

    /**
     * The list sits above the placeholder, both full width and wrapping their height; the
     * placeholder starts hidden and gets 12dp padding on every side.
     */
    public AutoCompleteDropDownView(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        placeholderView = new TextView(context);
        int pad = dp(12);
        placeholderView.setPadding(pad, pad, pad, pad);
        placeholderView.setVisibility(View.GONE);
        container.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(placeholderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setItems(ArrayList<Object> items) {
        allItems.clear();
        if (items != null) allItems.addAll(items);
        filter(lastQuery);
    }

    @Override
    public void setPlaceholder(String placeholder) {
        placeholderView.setText(placeholder);
        updatePlaceholder();
    }

    @Override
    public void setFilterEnabled(boolean enable) {
        filterEnabled = enable;
        filter(lastQuery);
    }

    @Override
    public void filter(CharSequence text) {
        lastQuery = text == null ? "" : text;
        String query = lastQuery.toString().trim().toLowerCase(Locale.ROOT);
        shownItems.clear();
        for (Object item : allItems) {
            if (!filterEnabled || query.isEmpty() || labelOf(item).toLowerCase(Locale.ROOT).contains(query)) {
                shownItems.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        updatePlaceholder();
        for (DataSetObserver observer : observers) observer.onChanged();
    }

    @Override
    public void reset() {
        allItems.clear();
        shownItems.clear();
        adapter.notifyDataSetChanged();
        for (DataSetObserver observer : observers) observer.onInvalidated();
        observers.clear();
        listener = null;
        lastQuery = "";
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public DropDownLayoutParams getLayoutParams() {
        DropDownLayoutParams params = new DropDownLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The popup caps the measured content height with this value, so long lists scroll inside
        // 250dp.
        params.maxHeight = dp(250);
        return params;
    }

    @Override
    public void onShow() {
        list.scrollToPosition(0);
    }

    @Override
    public void onHide() {
        // Hiding is reported as onDismissed, which the popup turns into a visibility-false
        // callback.
        if (listener != null) listener.onDismissed();
    }

    @Override
    public void registerObserver(DataSetObserver observer) {
        // Null and duplicate observers are ignored, so each one is notified at most once per
        // change.
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    @Override
    public void setListener(DropDownListener<Object> listener) {
        this.listener = listener;
    }

    public int getShownCount() {
        return shownItems.size();
    }

    private void updatePlaceholder() {
        // The placeholder shows only when nothing matches and a placeholder text was set; an empty
        // text keeps it hidden even with no rows.
        boolean empty = shownItems.isEmpty() && placeholderView.getText().length() > 0;
        placeholderView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * A label is the localized name for cities and stores, and toString for anything else. A null
     * name or null item gives "", which never matches a non-blank query.
     */
    static String labelOf(Object item) {
        if (item instanceof PickupLocation) {
            String name = ((PickupLocation) item).getLocalizedName();
            return name == null ? "" : name;
        }
        if (item instanceof Store) {
            String name = ((Store) item).getLocalizedName();
            return name == null ? "" : name;
        }
        return item == null ? "" : item.toString();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics()));
    }

    private class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int pad = dp(12);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = shownItems.get(position);
            ((TextView) holder.itemView).setText(labelOf(item));
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onItemSelected(item);
            });
        }

        @Override
        public int getItemCount() {
            return shownItems.size();
        }
    }
}
