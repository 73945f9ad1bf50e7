/*
 * Empty ViewHolder subclass whose only constructor passes null as the item view.
 */
package com.sydevan.me.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class TimeSlotAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected TimeSlotAdapter$ViewHolder() {
    super(null);
  }
}
