package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a country / server list; its row (rl_main) is bound by the matching _ViewBinding.
 */
public class ChangeCountryAdapter$ChangeCountryViewHolder extends RecyclerView.ViewHolder {

    public ChangeCountryAdapter$ChangeCountryViewHolder(View itemView) {
        super(itemView);
    }
}
