/*
 * A RecyclerView.ViewHolder that also serves as a click listener. Its protected constructor passes
 * null as the item view, and onClick throws a NullPointerException on every click.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChangeCountryNonServicableAdapter$ChangeCountryViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    protected ChangeCountryNonServicableAdapter$ChangeCountryViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View view) {
        throw null;
    }
}
