/*
 * Adds an explore-menu tap to the complete-meal cart row and reports the row's adapter position to
 * an ExploreActionListener; the rest of the row's behaviour comes from the parent holder.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.ExploreMenuCartViewHolder;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesCompleteMealCartViewHolder extends CompleteMealCartViewHolder {
    @BindView(R.id.tv_explore_menu_in_complete_meal)
    AppCompatTextView tvExploreMenuInCompleteMeal;

    public HardeesCompleteMealCartViewHolder(View view, CompleteMealCartViewHolder.CompleteMealCartListener completeMealCartListener, ExploreMenuCartViewHolder.ExploreActionListener exploreActionListener) {
        super(view, completeMealCartListener);
        // tvExploreMenuInCompleteMeal must already be bound at this point, or this call throws
        // NullPointerException. The lambda captures exploreActionListener, so the holder needs no
        // field for it.
        tvExploreMenuInCompleteMeal.setOnClickListener(v -> onExploreClick(exploreActionListener, v));
    }

    public final void onExploreClick(ExploreMenuCartViewHolder.ExploreActionListener exploreActionListener, View v) {
        // The position is read when the click happens, so it follows later list changes. It can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        exploreActionListener.onExploreClicked(getAdapterPosition());
    }
}
