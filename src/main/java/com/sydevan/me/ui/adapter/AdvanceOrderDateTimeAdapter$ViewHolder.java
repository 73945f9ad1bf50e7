/*
 * A RecyclerView.ViewHolder subclass whose protected constructor hands null to the superclass as
 * the item view.
 */
package com.sydevan.me.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class AdvanceOrderDateTimeAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected AdvanceOrderDateTimeAdapter$ViewHolder() {
        super(null);
    }
}
