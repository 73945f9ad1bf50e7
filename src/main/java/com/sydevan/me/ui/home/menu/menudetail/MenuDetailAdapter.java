/*
 * Shows one row per entry in bundleOptions, binding each row with the options at the same index in
 * both lists. Because the row count comes from bundleOptions, secondaryOptions must be at least as
 * long.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.model.menu.BundleProductOptions;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

/**
 * Passes itself to each view holder as its Listener, together with the fragment and resources.
 */
public class MenuDetailAdapter extends RecyclerView.Adapter<MenuDetailViewHolder> implements MenuDetailViewHolder.Listener {

    public List<BundleProductOptions> bundleOptions;
    public List<BundleProductOptions> secondaryOptions;
    public Callback callback;
    public ResourceProvider resources;
    public MenuDetailFragment fragment;

    public MenuDetailAdapter(List<BundleProductOptions> bundleOptions, List<BundleProductOptions> secondaryOptions, MenuDetailFragment fragment, ResourceProvider resources, Callback callback) {
        this.bundleOptions = bundleOptions;
        this.fragment = fragment;
        this.callback = callback;
        this.secondaryOptions = secondaryOptions;
        this.resources = resources;
    }


    @Override
    public void onBindViewHolder(@NonNull MenuDetailViewHolder menuDetailViewHolder, int i) {
        // Both lists are read at index i; a shorter secondaryOptions throws
        // IndexOutOfBoundsException when that row is bound.
        menuDetailViewHolder.bind(bundleOptions.get(i), secondaryOptions.get(i));
    }

    @NonNull
    @Override
    public MenuDetailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the same row_menu_detail layout as the customization rows.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_menu_detail, viewGroup, false);
        return new MenuDetailViewHolder(view, fragment, resources, this);
    }

    @Override
    public int getItemCount() {
        return bundleOptions.size();
    }

    /**
     * Callback declares no methods; the adapter only stores it.
     */
    public interface Callback {}
}
