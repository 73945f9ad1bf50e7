/*
 * Holds one row of the options list, binding the row's title view and keeping the fragment,
 * resource provider and listener passed in by whoever builds the row.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevex.api.model.menu.BundleProductOptions;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class MenuDetailViewHolder extends RecyclerView.ViewHolder {

    public Listener listener;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    public ResourceProvider helper;
    public MenuDetailFragment fragment;

    public MenuDetailViewHolder(View itemView, MenuDetailFragment fragment,
                                ResourceProvider helper, Listener listener) {
        super(itemView);
        this.fragment = fragment;
        this.helper = helper;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Takes an option group together with its copy, matching the two lists the adapter is built
     * with.
     */
    public void bind(BundleProductOptions options, BundleProductOptions clonedOptions) {

    }

    public interface Listener {

    }
}
