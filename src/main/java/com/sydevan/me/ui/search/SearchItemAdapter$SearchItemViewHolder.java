/*
 * Declares a RecyclerView.ViewHolder subclass used as the target type of the matching view
 * binding.
 */
package com.sydevan.me.ui.search;

import androidx.recyclerview.widget.RecyclerView;

class SearchItemAdapter$SearchItemViewHolder
        extends
        RecyclerView.ViewHolder {
    protected SearchItemAdapter$SearchItemViewHolder() {
        super(null);
    }

}
